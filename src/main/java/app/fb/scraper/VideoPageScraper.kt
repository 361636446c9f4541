/*
 * Builds a ParsedVideo from a video page's Open Graph meta tags, with one video quality whose
 * label and size stay unknown; an empty argument, a failed fetch or a missing og:video tag gives
 * null.
 */
package app.fb.scraper

import app.network.ApiTarget
import app.network.fetchPage
import app.network.metaContent
import com.cynero.url_parser.models.ParsedQuality
import com.cynero.url_parser.models.ParsedVideo
import media.MediaType

/**
 * A Facebook video's page ("/<userName>/videos/<videoId>/" under ApiTarget.Facebook): its Open
 * Graph video, picture and title.
 */
class VideoPageScraper {
    suspend fun scrapeLink(videoId: String, userName: String): ParsedVideo? {
        if (videoId.isEmpty() || userName.isEmpty()) return null
        val page = fetchPage(ApiTarget.Facebook + "/$userName/videos/$videoId/") ?: return null
        val video = page.metaContent("og:video") ?: return null
        // Title and picture stay null when their tags are absent; only the video tag is required.
        return ParsedVideo(page.metaContent("og:title"), page.metaContent("og:image"),
            listOf(ParsedQuality(video, null, null, MediaType.Video)))
    }
}
