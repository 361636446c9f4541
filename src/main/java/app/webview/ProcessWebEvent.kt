/*
 * Hands a WebView event to WebViewEventHandler on the main dispatcher; the view model's manager
 * must be a WebViewProcessor, or the cast throws ClassCastException.
 */
package app.webview

import webview.media.WebViewEventHandler
import com.cynero.domain.managers.web_view_process.WebViewEvents
import webview.media.WebViewProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProcessWebEvent(
    private val viewModel: WebViewModel,
    private val event: WebViewEvents,
) {

    suspend operator fun invoke() = withContext(Dispatchers.Main) {
        WebViewEventHandler(event, viewModel.webViewManager as WebViewProcessor)()
    }
}
