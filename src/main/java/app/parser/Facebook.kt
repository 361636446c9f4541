package app.parser

import android.util.Log
import app.fb.scraper.resolveVideo
import com.cynero.url_parser.models.ParsedVideo
import kotlinx.coroutines.coroutineScope
import parsers.ParserConfig
import parsers.UrlParser

/**
 * Facebook links through resolveVideo; null when it finds nothing or a page can't be read, so the
 * generic video-data API that follows it gets the link.
 */
class Facebook : ParserConfig {
    /**
     * Any exception becomes null so the next parser gets the link; coroutineScope keeps
     * resolveVideo's child jobs inside this call.
     */
    override suspend fun scrape(url: String, parser: UrlParser): ParsedVideo? = try {
        coroutineScope { resolveVideo(url, parser) }
    } catch (e: Exception) {
        Log.d("Facebook", "scrape: ${e.message}")
        null
    }
}
