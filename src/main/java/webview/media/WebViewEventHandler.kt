package webview.media

import com.cynero.domain.managers.web_view_process.ActionsForUiFromWebView
import com.cynero.domain.managers.web_view_process.WebViewEvents
import com.cynero.domain.models.UrlResults

/**
 * One WebView event through the page processing: a new page is announced to the screen (UrlUpdated, with
 * whether the parsers support it), gets the page script, and a supported page is looked up through the
 * API; a loaded or requested video file becomes a found video.
 */
class WebViewEventHandler(
    private val event: WebViewEvents,
    private val processor: WebViewProcessor,
) {
    suspend operator fun invoke() {
        when (event) {
            is WebViewEvents.DoUpdateVisitedHistory -> {
                val url = event.url
                // Reloads and blank addresses return early, so the seen links and the screen's
                // page stay as they were.
                if (event.isReload || url.isNullOrBlank()) return
                processor.currentSite = url
                // A new page starts with no handled links, so the same file seen on another page
                // is handled again.
                processor.seenLinks.clear()
                val isApiLink = processor.urlChecker.isSupportedUrl(url)
                processor.actionListener?.onWebViewAction(
                    ActionsForUiFromWebView.UrlUpdated(url, event.view.title.orEmpty(), isApiLink)
                )
                // The script is injected on every new history entry, whether the page is supported
                // or not.
                event.view.evaluateJavascript(WebViewProcessor.PAGE_SCRIPT, null)
                if (isApiLink) ApiLinkHistoryUpdater(processor, url).update()
            }
            is WebViewEvents.OnLoadResource -> link(event.url, emptyMap())
            is WebViewEvents.ShouldInterceptRequest -> event.request?.let { link(it.url.toString(), it.requestHeaders.orEmpty()) }
            is WebViewEvents.OnProgressChanged, is WebViewEvents.UpdateWebView -> Unit
        }
    }

    private fun link(url: String, headers: Map<String, String>) {
        // Only links whose path ends in a video extension go on; intercepted requests bring their
        // headers along.
        val found = WebViewProcessor.classify(url) as? UrlResults.VideoLinkFound ?: return
        // add is false for a link already handled on this page, so each one is handled once.
        if (processor.seenLinks.add(found.link)) VideoLinkHandler(processor, found, headers).handle()
    }
}
