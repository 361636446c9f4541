/*
 * Holds the avatar string under JSON key "60"; it has no default, so decoding fails without that
 * key.
 */
package com.cynero.url_parser.impls.meta_data_links.dailymotion.models

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Avatars(
    @SerialName("60")
    val `60`: String
)
