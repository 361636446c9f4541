package com.cynero.url_parser.impls.main_sites.insta

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Reply of the Instagram data services: the post's files, its details and its picture.
 */
@Serializable
@Keep
data class InstagramData(
    val url: List<MediaUrl>? = null,
    val meta: MetaData? = null,
    val thumb: String? = null,
    val pictureUrlWrapped: String? = null,
    val service: String? = null
)
