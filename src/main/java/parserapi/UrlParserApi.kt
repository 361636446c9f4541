package parserapi

import com.cynero.url_parser.models.ParsedQuality

/**
 * The link parser as the app's repositories see it.
 */
interface UrlParserApi {
    /**
     * Null rather than an empty list when nothing is found.
     */
    suspend fun getM3u8Qualities(url: String): List<ParsedQuality>?
}
