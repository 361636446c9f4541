/*
 * Sends the URL to the view model only while isUrlSet is false, then collects load events and
 * calls onComplete for each Loaded state.
 */
package app.webview

import com.cynero.presentation.screens.web_view_screen.WebScreenEvents
import kotlinx.coroutines.flow.collectLatest

class SetUrlOnce(
    private val viewModel: WebViewModel,
    private val url: String,
    private val onComplete: () -> Unit,
) {

    suspend operator fun invoke() {
        if (!viewModel.isUrlSet) {
            viewModel.isUrlSet = true
            viewModel.onEvent(WebScreenEvents.SetUrl(url))
        }

        viewModel.loadEvents.collectLatest(OnLoadedAction(onComplete)::invoke)
    }
}
