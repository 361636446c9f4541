package com.cynero.url_parser.impls.main_sites.fb.models

import androidx.annotation.Keep
import com.cynero.network.models.Media
import kotlinx.serialization.Serializable

/**
 * Reply of the video-data API for a Facebook video: one media entry per file.
 */
@Serializable
@Keep
data class Facebook(
    val duration: String? = null,
    val medias: List<Media>? = null,
    val sid: String? = null,
    val source: String? = null,
    val thumbnail: String? = null,
    val title: String? = null,
    val url: String? = null
)
