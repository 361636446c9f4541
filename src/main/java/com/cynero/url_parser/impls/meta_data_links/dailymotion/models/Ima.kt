/*
 * Deserializes an object whose enable flag defaults to null when absent.
 */
package com.cynero.url_parser.impls.meta_data_links.dailymotion.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Ima(
    val enable: Boolean? = null
)
