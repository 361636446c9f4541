package com.cynero.url_parser.impls.main_sites.insta

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * One file of an Instagram post, directly and through the service's own addresses.
 */
@Serializable
@Keep
data class MediaUrl(
    val url: String? = null,
    val urlWrapped: String? = null,
    val urlDownloadable: String? = null,
    val type: String? = null,
    val ext: String? = null
)
