/*
 * Starts a download of the event's video id through the view model's download use case, with the
 * work moved onto the IO dispatcher.
 */
package app.webview

import app.download.StartDownload
import com.cynero.presentation.screens.web_view_screen.BottomSheetEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadVideoHandler(
    private val viewModel: WebViewModel,
    private val download: BottomSheetEvents.OnDownload,
) {

    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        StartDownload(viewModel.downloadUseCase,download.videoId)()
    }
}
