package com.cynero.url_parser.impls.main_sites.twitter

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Reply of the Twitter/X status service; every key is optional.
 */
@Serializable
@Keep
data class Twitter(
    val code: Int? = null,
    val message: String? = null,
    val tweet: Tweet? = null
)
