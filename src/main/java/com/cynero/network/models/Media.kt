/*
 * Describes one media variant from network data, with its URL, quality, size, file extension and
 * which streams it has.
 */
package com.cynero.network.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Serializable lets kotlinx.serialization map it by property name, and Keep stops shrinking from
 * removing it.
 */
@Serializable
@Keep
data class Media(
    val audioAvailable: Boolean,
    val cached: Boolean,
    val chunked: Boolean,
    val extension: String,
    val formattedSize: String,
    val quality: String,
    val size: Int,
    val url: String,
    val videoAvailable: Boolean
)
