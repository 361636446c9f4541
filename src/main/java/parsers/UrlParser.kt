package parsers

import android.util.Log
import app.m3u8.M3u8Parser
import app.urlparser.CalraNiaApiImpl
import generalinfo.AdRequestProvider

/**
 * Runs the parser configs that api picks for a link, in order, until one gives a video with at
 * least one quality. Configs reach the shared m3u8 parser and the api through this object.
 */
class UrlParser(
    val api: CalraNiaApiImpl,
    val m3u8Parser: M3u8Parser,
) {
    /** Resolves Facebook share links for the Facebook parser. */
    val requestProvider = AdRequestProvider()

    /**
     * Null when no config handles the link; otherwise the first video found, or a null model.
     */
    suspend fun parseUrl(url: String): ParserResponse? {
        val response = api.getParserConfigs(mapOf("url" to url))
        // No configs means the link is unsupported, so this returns null. Configs that all fail
        // give a null model instead.
        if (response.scrapper.isEmpty()) return null
        for (config in response.scrapper) {
            val model = config.scrape(url, this)
            Log.d("UrlParser", "${config.javaClass.simpleName}(${response.siteName}): ${model?.qualities?.size}")
            // A video without qualities counts as a miss, so the next config is tried.
            if (model != null && model.qualities.isNotEmpty()) {
                return ParserResponse(model, response.siteName)
            }
        }
        // Every config ran and none found a video with qualities.
        return ParserResponse(null, response.siteName)
    }
}
