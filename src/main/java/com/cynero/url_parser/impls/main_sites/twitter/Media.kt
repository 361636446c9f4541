/*
 * A tweet's media as the JSON gives it; a missing videos key leaves the list null.
 */
package com.cynero.url_parser.impls.main_sites.twitter

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Media(
    val videos: List<Video>? = null
)
