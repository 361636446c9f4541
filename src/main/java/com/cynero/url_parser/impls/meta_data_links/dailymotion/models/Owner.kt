/*
 * Deserializes owner data: five required strings plus a nested Avatars object, all non-null.
 */
package com.cynero.url_parser.impls.meta_data_links.dailymotion.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Owner(
    val avatars: Avatars,
    val id: String,
    val screenname: String,
    val type: String,
    val url: String,
    val username: String
)
