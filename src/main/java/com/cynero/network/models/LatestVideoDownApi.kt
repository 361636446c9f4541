/*
 * Serializable model holding media list, status, message, title, thumbnail and URL; no field has a
 * default, so missing ones fail decoding.
 */
package com.cynero.network.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class LatestVideoDownApi(
    val medias: List<Media>,
    val message: String,
    val status: String,
    val thumbnail: String,
    val title: String,
    val url: String
)
