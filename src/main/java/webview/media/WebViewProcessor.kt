package webview.media

import app.actions.WebViewActionListener
import app.video.VideoRepository
import com.cynero.domain.models.UrlResults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import media.MediaType
import usecase.UrlChecker
import y0.AppState

/**
 * The browser page's processing ("WebViewEventProcessorImpl"): the page shown ([currentSite]), the video
 * links found on it and the videos its script reports, through the found-videos manager [videoSource];
 * its actions for the screen go to [actionListener].
 */
class WebViewProcessor(
    val videoSource: VideoRepository,
    val urlChecker: UrlChecker,
) : AppState.DownloadRequest {
    var pendingApiUrl: String? = null
    var actionListener: WebViewActionListener? = null
    var currentSite: String = ""

    /** The links of the current page already handled, so a resource seen twice is looked at once. */
    internal val seenLinks = HashSet<String>()
    /**
     * SupervisorJob: one failed page lookup doesn't cancel the lookups launched after it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The page script's report: a media address becomes a found video, a page address is looked up. */
    override fun v(site: String, type: MediaType, mediaUrl: String?, pageUrl: String?) {
        if (!mediaUrl.isNullOrBlank()) {
            // The stream flag is set when m3u8 appears anywhere in the address, not only at the
            // end of its path.
            VideoLinkHandler(this, UrlResults.VideoLinkFound(mediaUrl, mediaUrl.contains("m3u8")), emptyMap()).handle()
        } else if (!pageUrl.isNullOrBlank()) {
            // The page lookup runs on the IO scope; a media address is handled on the caller's
            // thread.
            scope.launch { ModelLoadContinuation(this@WebViewProcessor, pageUrl).load() }
        }
    }

    companion object {
        private val videoExtensions = listOf(".mp4", ".m3u8", ".webm", ".mov", ".m4v", ".3gp", ".mkv")

        /** A link of a page: a video file (its path ends in a video extension) or nothing for the sheet. */
        @JvmStatic
        fun classify(url: String): UrlResults? {
            // Addresses without an http or https scheme give null.
            if (!url.startsWith("http")) return null
            val path = url.substringBefore('?').substringBefore('#').lowercase()
            return if (videoExtensions.any { path.endsWith(it) }) UrlResults.VideoLinkFound(url, path.endsWith(".m3u8")) else null
        }

        /**
         * The page script: reports each video of the page to the bridge method for its site (Facebook,
         * Instagram, Twitter/X), now and once the page has loaded.
         */
        const val PAGE_SCRIPT = """(function(){function report(){var h=location.hostname;
document.querySelectorAll('video').forEach(function(v){var s=v.currentSrc||v.src;if(!s)return;
if(h.indexOf('facebook.com')>=0){var m=location.pathname.match(/\d{6,}/);JsBridge.fbVideoFound(s,m?m[0]:'');}
else if(h.indexOf('instagram.com')>=0){JsBridge.instaVideoFound(s);}
else if(h.indexOf('twitter.com')>=0||h.indexOf('x.com')>=0){JsBridge.drinkTwitter(location.href);}});}
report();window.addEventListener('load',report);})();"""
    }
}
