/*
 * One tweet from the status reply, with id, text, author and media, each null when its key is
 * absent.
 */
package com.cynero.url_parser.impls.main_sites.twitter

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Tweet(
    val id: String? = null,
    val text: String? = null,
    val author: Author? = null,
    val media: Media? = null
)
