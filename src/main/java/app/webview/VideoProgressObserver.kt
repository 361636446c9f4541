/*
 * Casts the progress store to InProgressVideoRepository, wraps its videos state in ProgressFlow
 * and forwards each latest emission to ProgressCollector.
 */
package app.webview

import app.feedback.ui.ProgressFlow
import app.progress.InProgressVideoRepository
import kotlinx.coroutines.flow.collectLatest

class VideoProgressObserver(
    private val viewModel: WebViewModel,
) {

    suspend operator fun invoke() {
        val repository = viewModel.progressStore as InProgressVideoRepository

        ProgressFlow(repository.videosState, 2)
            .collectLatest(ProgressCollector(viewModel)::invoke)
    }
}
