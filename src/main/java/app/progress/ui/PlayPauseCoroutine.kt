/*
 * Toggles a download between paused and running. A video whose status is Progress or Queued is
 * paused and logs two analytics events. Any other status resumes it and logs one event.
 */
package app.progress.ui

import com.cynero.presentation.screens.main_screen.progress_screen.PlayPauseVideo
import kotlinx.coroutines.CoroutineScope
import status.VideoStatus

suspend fun CoroutineScope.playPauseCoroutine(
    event: PlayPauseVideo,
    viewModel: ProgressViewModel
) {
    if (event.inProgressVideoUi.status == VideoStatus.Progress || event.inProgressVideoUi.status == VideoStatus.Queued) {
        viewModel.analytics.logEvent("pause")
        viewModel.analytics.logEvent("down_pause")
        viewModel.repository.pause(event.inProgressVideoUi.id.toLong())
    } else {
        viewModel.analytics.logEvent("down_resume")
        viewModel.repository.resume(event.inProgressVideoUi.id.toLong())
    }
}
