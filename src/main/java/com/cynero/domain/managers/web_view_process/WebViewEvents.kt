package com.cynero.domain.managers.web_view_process

import android.webkit.WebResourceRequest
import android.webkit.WebView

/** What the browser's WebView reports: page visits, loaded resources and requests, progress, the view itself. */
sealed class WebViewEvents {
    /**
     * url may be null. isReload separates a reload from a new visit.
     */
    data class DoUpdateVisitedHistory(val view: WebView, val url: String?, val isReload: Boolean) : WebViewEvents()

    data class OnLoadResource(val view: WebView, val url: String) : WebViewEvents()

    /**
     * Both view and request may be null, so handlers must check them.
     */
    data class ShouldInterceptRequest(val view: WebView?, val request: WebResourceRequest?) : WebViewEvents()

    data class OnProgressChanged(val progress: Int) : WebViewEvents()

    data class UpdateWebView(val view: WebView) : WebViewEvents()
}
