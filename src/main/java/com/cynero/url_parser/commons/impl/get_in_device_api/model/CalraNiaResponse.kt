package com.cynero.url_parser.commons.impl.get_in_device_api.model

import androidx.annotation.Keep
import com.cynero.network.models.Media
import kotlinx.serialization.Serializable

/**
 * Reply of the generic video-data API: the page's title and thumbnail and one media entry per file.
 */
@Serializable
@Keep
data class CalraNiaResponse(
    val duration: String? = null,
    val medias: List<Media>? = null,
    val sid: String? = null,
    val source: String? = null,
    val thumbnail: String? = null,
    val title: String? = null,
    val url: String? = null
)
