package app.insta

import com.cynero.url_parser.models.ParsedVideo
import video.VideoScraper

/**
 * Creates a fresh VideoScraper with argument 7 on every run.
 */
class VideoFetchStep(private val url: String) {
    suspend fun run(): ParsedVideo? = VideoScraper(7).scrape(url)
}
