package app.configs

import calrania.CalraNiaScraper
import com.cynero.url_parser.models.ParsedVideo
import parsers.ParserConfig
import parsers.UrlParser

/**
 * The generic video-data API: asks it for the link's files.
 */
class AbpOrginal : ParserConfig {
    override suspend fun scrape(url: String, parser: UrlParser): ParsedVideo? {
        // A null from the scraper means the link gave no video.
        return CalraNiaScraper(url, parser.api).scrape()
    }
}
