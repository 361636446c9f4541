/*
 * Runs the progress list's row events in the view model's coroutine scope. Play/pause goes to a
 * shared coroutine and deletion goes to the file downloader.
 */
package app.progress.ui

import analytics.AnalyticsLogger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cynero.presentation.screens.main_screen.progress_screen.DeleteVideo
import com.cynero.presentation.screens.main_screen.progress_screen.PlayPauseVideo
import com.cynero.presentation.screens.main_screen.progress_screen.ProgressScreenEvents
import kotlinx.coroutines.launch
import network.FileDownloader

/**
 * The in-progress list's view model: a row's play/pause and delete act on the download itself.
 */
class ProgressViewModel(
    val analytics: AnalyticsLogger,
    val repository: FileDownloader,
) : ViewModel() {

    fun onEvent(event: ProgressScreenEvents) {
        // Each event runs in its own coroutine in viewModelScope, which is cancelled when the view
        // model is cleared.
        viewModelScope.launch {
            // Delete parses the row id back to a Long. Ids made by toUiModel are the download id
            // as text, so they round-trip.
            when (event) {
                is PlayPauseVideo -> playPauseCoroutine(event, this@ProgressViewModel)
                is DeleteVideo -> repository.delete(event.id.toLong())
            }
        }
    }
}
