package com.cynero.url_parser.impls.main_sites.tiktok

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One TikTok video: play is the file without watermark, hdplay the HD one, wmplay the watermarked one.
 */
@Serializable
@Keep
data class TiktokData(
    val id: String? = null,
    val title: String? = null,
    val cover: String? = null,
    val duration: Int? = null,
    val play: String? = null,
    val wmplay: String? = null,
    val hdplay: String? = null,
    val size: Long? = null,
    @SerialName("hd_size")
    val hdSize: Long? = null,
    @SerialName("music_info")
    val musicInfo: MusicInfo? = null,
    @SerialName("commerce_info")
    val commerceInfo: CommerceInfo? = null,
    val author: Author? = null
)
