package parserapi

import app.m3u8.M3u8Parser
import app.urlparser.CalraNiaApiImpl
import com.cynero.url_parser.models.ParsedQuality
import parsers.UrlParser

class UrlParserApiImpl(
    api: CalraNiaApiImpl,
    m3u8Parser: M3u8Parser,
) : UrlParserApi {

    val parser = UrlParser(api, m3u8Parser)

    /**
     * The variants of an HLS master playlist; null when it lists none.
     */
    override suspend fun getM3u8Qualities(url: String): List<ParsedQuality>? {
        // ifEmpty turns an empty list into null, so callers test for null only.
        return parser.m3u8Parser.getM3u8Streams(url).ifEmpty { null }
    }
}
