/*
 * Scrapes Instagram links. Each call builds a new InstaDownloader on the Instagram store held by
 * graphQlConfigs and hands it the link.
 */
package app.parser

import app.graphql.GraphQlConfigs
import com.cynero.url_parser.models.ParsedVideo
import downloader.InstaDownloader
import parsers.ParserConfig
import parsers.UrlParser

/**
 * Instagram links: InstaDownloader with the app's Instagram store.
 */
class Instagram(val graphQlConfigs: GraphQlConfigs) : ParserConfig {
    override suspend fun scrape(url: String, parser: UrlParser): ParsedVideo? =
        InstaDownloader(graphQlConfigs.store).scrape(url)
}
