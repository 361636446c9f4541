/*
 * Logs the download click and checks the stored url with the quality repository. If that check
 * returns false while the sheet is open, it hides the sheet and emits Observe.
 */
package app.mainscreen

import androidx.lifecycle.viewModelScope
import com.cynero.presentation.screens.main_screen.events.HideShowBottomSheet
import kotlinx.coroutines.launch

class PasteUrlDownloadAction(
    private val viewModel: MainScreenViewModel,
) {
    suspend operator fun invoke() {
        viewModel.logger.logEvent("In Paste Url Screen User CLicked On Download")
        // Reads the url that validateUrl stored just before it launched this action.
        val url = viewModel.uiState.value.url

        val mainDownloadStarted = viewModel.qualityRepository.check(url)
        // Nothing more happens if check returns true or if the sheet was already closed.
        if (!mainDownloadStarted && viewModel.uiState.value.showBottomSheet) {
            viewModel.handleScreenEvent(HideShowBottomSheet(false))

            // Launched separately because the send suspends until eventFlow is collected, so
            // invoke returns without waiting.
            viewModel.viewModelScope.launch { ObserveEventsAction(viewModel)() }
        }
    }
}
