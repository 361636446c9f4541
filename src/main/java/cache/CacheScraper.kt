package cache

import app.insta.fetchInstagramData
import app.insta.shortcodeOf
import app.network.ApiTarget
import com.cynero.url_parser.models.ParsedVideo
import java.net.URLEncoder

/**
 * The store's answer for the link's shortcode; else the Instagram data service's
 * (ApiTarget.InstagramData), which is then kept in the store.
 */
class CacheScraper(private val store: ScrapeCache) {
    suspend fun scrape(url: String): ParsedVideo? {
        // A link with no shortcode is never looked up or stored.
        val shortcode = shortcodeOf(url) ?: return null
        store[shortcode]?.let { return it }
        // With an empty service address only stored answers are returned.
        if (ApiTarget.InstagramData.isEmpty()) return null
        // The whole link is URL-encoded and appended to the service address. A null answer is not
        // stored, so the next call asks again.
        val video = fetchInstagramData(ApiTarget.InstagramData + URLEncoder.encode(url, "UTF-8")) ?: return null
        store[shortcode] = video
        return video
    }
}
