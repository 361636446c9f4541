package app.progress.ui

import com.cynero.presentation.screens.main_screen.progress_screen.DeleteVideo
import com.cynero.presentation.screens.main_screen.progress_screen.PlayPauseVideo
import com.example.domain.managers.progress_manager.InProgressVideoUi

// Mode 0 toggles play/pause of a video, any other mode deletes a video by id
class VideoEventHandler(
    private val viewModel: ProgressViewModel,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when(mode) {
            0 -> {
                // Value must be an InProgressVideoUi.
                viewModel.onEvent(PlayPauseVideo(value as InProgressVideoUi))
            }

            else -> {
                // Value must be the video id as a String.
                viewModel.onEvent(DeleteVideo(value as String))
            }
        }
    }
}
