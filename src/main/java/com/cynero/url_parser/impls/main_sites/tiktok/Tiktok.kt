package com.cynero.url_parser.impls.main_sites.tiktok

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Reply of the TikTok video-data service: code 0 with the video under data.
 */
@Serializable
@Keep
data class Tiktok(
    val code: Int? = null,
    val msg: String? = null,
    val data: TiktokData? = null
)
