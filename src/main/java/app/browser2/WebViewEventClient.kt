/*
 * Forwards WebView navigation and loading callbacks to a single onEvents function as
 * WebViewEvents, and keeps the default WebViewClient behaviour for each of them. Visited-history
 * updates are tagged as repeats by comparing them with the last URL seen. URL overrides keep only
 * http and https navigation inside the view.
 */
package app.browser2

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cynero.domain.managers.web_view_process.WebViewEvents
import com.cynero.domain.managers.web_view_process.WebViewEvents.DoUpdateVisitedHistory
import com.cynero.domain.managers.web_view_process.WebViewEvents.OnLoadResource
import com.cynero.domain.managers.web_view_process.WebViewEvents.ShouldInterceptRequest

class WebViewEventClient(private val onEvents: (WebViewEvents) -> Unit) : WebViewClient() {

    /**
     * Starts empty. A null URL is stored as an empty string.
     */
    private var lastUrl: String = ""

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        // With "a" loaded first, the flag is false and lastUrl becomes "a". Another update for "a"
        // then reports true. A null URL never equals lastUrl, so it reports false and resets
        // lastUrl to "".
        val isSame = url == lastUrl
        if (isSame) {
            onEvents(DoUpdateVisitedHistory(view, url, true))
        } else {
            lastUrl = url ?: ""
            onEvents(DoUpdateVisitedHistory(view, url, false))
        }
    }

    override fun onLoadResource(view: WebView, url: String) {
        onEvents(OnLoadResource(view, url))
        super.onLoadResource(view, url)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // The event fires before the default handling, and the default response is returned as is.
        onEvents(ShouldInterceptRequest(view, request))
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request gives the text "null", which fails both scheme checks and is blocked.
        val url = request?.url.toString()

        // Block non-HTTP/HTTPS schemes (e.g. intent://, market://, magnet://)
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return true
        }

        // Allow all HTTP/HTTPS links to load inside the WebView
        return false
    }
}
