/*
 * A function object whose behaviour is chosen by kind. With kind 0 it stores the received Boolean
 * in expanded and returns Unit. Any other kind builds a configured WebView from the received
 * Context and returns that view.
 */
package app.mainscreen

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import web.StateWebViewClient

class WebViewFactory(
    private val expanded: MutableState<Boolean>,
    private val kind: Int,
) : Function1<Any?, Any> {
    /**
     * The casts throw ClassCastException if the value's type does not match kind.
     */
    override fun invoke(value: Any?): Any =
        when (kind) {
            0 -> {
                expanded.value = value as Boolean
                Unit
            }
            else -> {
                val view = WebView(value as Context)
                view.layoutParams = ViewGroup.LayoutParams(-1, -1)
                // JavaScript is enabled and may open windows without a user gesture.
                view.settings.javaScriptEnabled = true
                view.settings.javaScriptCanOpenWindowsAutomatically = true
                // With these two settings the page is laid out at its declared viewport width and
                // zoomed out to fit the screen.
                view.settings.loadWithOverviewMode = true
                view.settings.useWideViewPort = true
                view.settings.builtInZoomControls = true
                view.settings.cacheMode = 2
                view.loadUrl("https://app-info.example/page")
                view.webViewClient = StateWebViewClient(2, expanded)
                view
            }
        }
}
