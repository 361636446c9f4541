/*
 * Turns an Instagram link into a ParsedVideo by one of two routes. Mode 1 queries the media API,
 * and any other mode scrapes the page's meta tags. Each step that finds nothing returns null.
 */
package scraper

import app.insta.fetchInstagramData
import app.insta.shortcodeOf
import app.network.ApiTarget
import app.network.fetchPage
import app.network.metaContent
import com.cynero.url_parser.impls.main_sites.insta.Variables
import com.cynero.url_parser.models.ParsedQuality
import com.cynero.url_parser.models.ParsedVideo
import java.net.URLEncoder
import kotlinx.serialization.json.Json
import media.MediaType

/**
 * Mode 0 (HTML): the link's page under ApiTarget.Instagram, its Open Graph video, picture and
 * title. Mode 1 (API): the Instagram media API (ApiTarget.InstagramApi) asked with Variables.
 */
class ModeScraper(private val mode: Int) {
    suspend fun scrape(url: String): ParsedVideo? {
        // A link with no shortcode ends both modes at once.
        val shortcode = shortcodeOf(url) ?: return null
        if (mode == 1) {
            // When the API address is empty, this mode returns null without making a request.
            if (ApiTarget.InstagramApi.isEmpty()) return null
            val variables = Json.encodeToString(Variables.serializer(), Variables(shortcode))
            return fetchInstagramData(ApiTarget.InstagramApi + URLEncoder.encode(variables, "UTF-8"))
        }
        // Only the path after "instagram.com" is appended, with any query dropped.
        val page = fetchPage(ApiTarget.Instagram + url.substringAfter("instagram.com").substringBefore("?")) ?: return null
        // Without an og:video tag there is no result, while the title and image may each be null.
        val video = page.metaContent("og:video") ?: return null
        return ParsedVideo(page.metaContent("og:title"), page.metaContent("og:image"),
            listOf(ParsedQuality(video, null, null, MediaType.Video)))
    }
}
