package com.cynero.domain.managers.web_view_process

import app.actions.WebViewAction

/** What the page processing asks of the browser screen. */
sealed class ActionsForUiFromWebView : WebViewAction() {
    /** The page [url] (titled [title]) is shown; [isApiLink]: the parsers support it. */
    data class UrlUpdated(val url: String, val title: String, val isApiLink: Boolean) : ActionsForUiFromWebView()
}
