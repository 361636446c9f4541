/*
 * Passes a tab-related WebView event to WebViewEventHandler on the main dispatcher, with the view
 * model's manager cast to WebViewProcessor, which throws ClassCastException otherwise.
 */
package app.webview

import webview.media.WebViewEventHandler
import com.cynero.domain.managers.web_view_process.WebViewEvents
import webview.media.WebViewProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProcessTabEvent(private val viewModel: WebViewModel,private val event:WebViewEvents){
    suspend operator fun invoke() = withContext(Dispatchers.Main) {
        WebViewEventHandler(event,viewModel.webViewManager as WebViewProcessor)()
    }
}
