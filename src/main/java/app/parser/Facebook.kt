package app.parser

import com.cynero.url_parser.models.ParsedVideo
import parsers.ParserConfig
import parsers.UrlParser

/**
 * Facebook links. The Facebook parser is not joined yet (issue 9): it finds nothing, so these
 * links go on to the generic video-data API that follows it.
 */
class Facebook : ParserConfig {
    override suspend fun scrape(url: String, parser: UrlParser): ParsedVideo? = null
}
