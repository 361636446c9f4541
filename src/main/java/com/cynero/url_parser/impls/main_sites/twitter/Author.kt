/*
 * Deserializes a tweet's author from JSON; the screen_name key fills screenName, and a missing key
 * leaves its field null.
 */
package com.cynero.url_parser.impls.main_sites.twitter

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Author(
    val name: String? = null,
    @SerialName("screen_name")
    val screenName: String? = null
)
