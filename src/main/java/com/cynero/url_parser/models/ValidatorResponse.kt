package com.cynero.url_parser.models

import androidx.annotation.Keep
import parsers.ParserConfig

/**
 * The parser configs picked for a link, tried in order, and the site they were picked for; an
 * empty list means the link is not supported.
 */
@Keep
data class ValidatorResponse(
    val scrapper: List<ParserConfig>,
    val siteName: String = "",
)
