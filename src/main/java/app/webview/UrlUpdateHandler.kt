/*
 * Applies a WebView URL change to both the stored tab and the URL use case, and any event other
 * than UrlUpdated makes the cast throw.
 */
package app.webview

import com.cynero.domain.managers.web_view_process.ActionsForUiFromWebView
import tabs.usecase.RestoreLastTabAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UrlUpdateHandler(
    private val viewModel: WebViewModel,
    private val event: ActionsForUiFromWebView,
) {

    suspend operator fun invoke() {
        // Runs in a standalone scope, so this work is unordered with the call below and survives
        // caller cancellation.
        CoroutineScope(Dispatchers.IO).launch {
            RestoreLastTabAction(
                repo = viewModel.updateTabUseCase,
                url = (event as ActionsForUiFromWebView.UrlUpdated).url,
                title = event.title,
            )()
        }

        viewModel.updateUrlUseCase(
            url = (event as ActionsForUiFromWebView.UrlUpdated).url,
            title = event.title
        )
    }
}
