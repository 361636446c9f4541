package parsers

import androidx.annotation.Keep
import com.cynero.url_parser.models.ParsedVideo

/**
 * Result of UrlParser.parseUrl: the video found (null when every config failed) and the site.
 */
@Keep
data class ParserResponse(
    val model: ParsedVideo?,
    val siteName: String,
)
