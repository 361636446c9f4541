package com.cynero.url_parser.impls.main_sites.twitter

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One video of a tweet; video_urls lists its files at their bitrates.
 */
@Serializable
@Keep
data class Video(
    val duration: Double? = null,
    @SerialName("thumbnail_url")
    val thumbnailUrl: String? = null,
    val type: String? = null,
    @SerialName("video_urls")
    val videoUrls: List<VideoUrl>? = null
)
