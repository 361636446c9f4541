/*
 * Runs the fetch for the chosen video on the IO dispatcher and then hides the bottom sheet.
 */
package app.mainscreen

import com.cynero.presentation.screens.web_view_screen.BottomSheetEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class DownloadVideoAction(
    private val viewModel: MainScreenViewModel,
    private val event: BottomSheetEvents.OnDownload,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) { viewModel.contentSource.fetch(event.videoId) }
        // This runs only after fetch returns normally, so if fetch throws, the sheet stays open.
        viewModel.state.update { it.copy(showBottomSheet = false) }
    }
}
