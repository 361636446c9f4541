/*
 * Deserializes an object that carries only a required string id.
 */
package com.cynero.url_parser.impls.meta_data_links.dailymotion.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PlayerOwner(
    val id: String
)
