package app.actions

/** An action of the page processing for the browser screen (UrlUpdated, the sheet's show and hide). */
abstract class WebViewAction {
    /** A link's video could not be fetched: the screen has nothing to change. */
    data object VideoNotFound : WebViewAction()
}

/** Receives the page processing's actions (the browser's view model). */
fun interface WebViewActionListener {
    /**
     * A fun interface, so a lambda can be passed wherever a listener is needed.
     */
    fun onWebViewAction(action: WebViewAction)
}
