/*
 * Deserializes a required boolean enable flag, unlike Ima's optional nullable one.
 */
package com.cynero.url_parser.impls.meta_data_links.dailymotion.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Info(
    val enable: Boolean
)
