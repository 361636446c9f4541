package app.parser

import app.graphql.GraphQlConfigs
import com.cynero.url_parser.models.ParsedVideo
import parsers.ParserConfig
import parsers.UrlParser

/**
 * Instagram links. The Instagram parser is not joined yet (issue 9): it finds nothing.
 */
class Instagram(val graphQlConfigs: GraphQlConfigs) : ParserConfig {
    override suspend fun scrape(url: String, parser: UrlParser): ParsedVideo? = null
}
