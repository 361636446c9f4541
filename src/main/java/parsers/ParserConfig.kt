package parsers

import com.cynero.url_parser.models.ParsedVideo

/**
 * One way of turning a link into a ParsedVideo; null when it found nothing.
 */
interface ParserConfig {
    /**
     * UrlParser tries the next config when this returns null or no qualities.
     */
    suspend fun scrape(url: String, parser: UrlParser): ParsedVideo?
}
