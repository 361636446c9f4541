/*
 * One file of a video at one bitrate; content_type maps to contentType, and any absent key stays
 * null.
 */
package com.cynero.url_parser.impls.main_sites.twitter

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class VideoUrl(
    val bitrate: Int? = null,
    @SerialName("content_type")
    val contentType: String? = null,
    val url: String? = null
)
