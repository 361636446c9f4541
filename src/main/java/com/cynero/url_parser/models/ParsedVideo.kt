package com.cynero.url_parser.models

import androidx.annotation.Keep

/**
 * What a parser made of a link; headers are those the files must be fetched with.
 */
@Keep
data class ParsedVideo(
    val title: String?,
    val thumbnail: String?,
    val qualities: List<ParsedQuality>,
    val headers: Map<String, String>? = null,
)
