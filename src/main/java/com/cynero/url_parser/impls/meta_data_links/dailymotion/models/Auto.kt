package com.cynero.url_parser.impls.meta_data_links.dailymotion.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * One entry of qualities.auto; url is the HLS master playlist.
 */
@Serializable
@Keep
data class Auto(
    val type: String,
    val url: String
)
