/*
 * Wraps a found direct video link as a single-quality video model, titled by the link's host, and
 * publishes it with the given headers and the processor's current site.
 */
package webview.media

import com.cynero.domain.models.Quality
import com.cynero.domain.models.UrlResults
import com.cynero.domain.models.VideoModel
import java.net.URL
import media.MediaType

class VideoLinkHandler(
    val processor: WebViewProcessor,
    val linkFound: UrlResults.VideoLinkFound,
    val headers: Map<String, String>
) {
    fun handle() {
        val link = linkFound.link
        // A malformed link does not stop publishing; the title falls back to "Unknown".
        val host = try { URL(link).host } catch (e: Exception) { "Unknown" }
        
        val model = VideoModel(
            title = host,
            qualities = listOf(
                Quality(
                    name = "HD",
                    url = link,
                    mediaType = MediaType.Video
                )
            ),
            sourceSite = processor.currentSite,
            headers = headers
        )
        
        processor.videoSource.publishVideo(null, model)
    }
}
