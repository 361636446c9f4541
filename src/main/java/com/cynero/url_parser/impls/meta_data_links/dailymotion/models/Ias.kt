/*
 * Deserializes an object with two required string fields, anid and partner.
 */
package com.cynero.url_parser.impls.meta_data_links.dailymotion.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Ias(
    val anid: String,
    val partner: String
)
