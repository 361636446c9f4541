package y0

import media.MediaType

/** The browser page's receiver of media that its script reports (set while a browser page is shown). */
object AppState {
    /** Media found by the page script: [site], its [type], the media address or the page to look the media up from. */
    interface DownloadRequest {
        /**
         * pageUrl defaults to null, so callers with a media address may leave it out.
         */
        fun v(site: String, type: MediaType, mediaUrl: String?, pageUrl: String? = null)
    }

    @JvmStatic
    var downloadRequest: DownloadRequest? = null
}
