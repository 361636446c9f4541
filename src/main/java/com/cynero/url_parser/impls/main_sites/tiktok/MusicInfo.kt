package com.cynero.url_parser.impls.main_sites.tiktok

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The sound of a TikTok video; play is the audio file.
 */
@Serializable
@Keep
data class MusicInfo(
    val album: String? = null,
    val author: String? = null,
    val cover: String? = null,
    val duration: Int? = null,
    val id: String? = null,
    val original: Boolean? = null,
    val play: String? = null,
    val title: String? = null
)
