package com.cynero.url_parser.models

import androidx.annotation.Keep
import media.MediaType

/**
 * One downloadable file a parser found; name is the label shown to the user when known.
 */
@Keep
data class ParsedQuality(
    val url: String,
    val name: String?,
    val totalSize: Long?,
    val mediaType: MediaType,
)
