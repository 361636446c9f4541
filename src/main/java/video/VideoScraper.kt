package video

import app.insta.shortcodeOf
import app.network.ApiTarget
import app.network.fetchPage
import app.network.tagAttribute
import com.cynero.url_parser.models.ParsedQuality
import com.cynero.url_parser.models.ParsedVideo
import media.MediaType

/**
 * The reel's embed page ("/reel/<code>/embed/" under ApiTarget.Instagram): its <video> element's
 * file and poster. The step passes 7, a tag this scraper doesn't read.
 */
class VideoScraper(@Suppress("UNUSED_PARAMETER") kind: Int) {
    suspend fun scrape(url: String): ParsedVideo? {
        // A link without a shortcode, an embed page that fails to load or one without a video
        // source all give null.
        val shortcode = shortcodeOf(url) ?: return null
        val page = fetchPage(ApiTarget.Instagram + "/reel/$shortcode/embed/") ?: return null
        val video = page.tagAttribute("video", "src") ?: return null
        // One quality, of type Video, with its other fields left null; the poster may be null.
        return ParsedVideo(null, page.tagAttribute("video", "poster"),
            listOf(ParsedQuality(video, null, null, MediaType.Video)))
    }
}
