/*
 * Holds the feedback screen state in one flow and exposes a read-only view of it. onEvent turns
 * each event into a state transform: the five reason events each flip one Boolean, and the text
 * event replaces the reason text. Every write goes through a compare-and-set loop, so concurrent
 * events are all applied.
 */
package app.feedback.ui

import androidx.lifecycle.ViewModel
import com.cynero.presentation.screens.feedback_screen.FeedbackEvents
import com.cynero.presentation.screens.feedback_screen.FeedbackScreenState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class FeedbackViewModel : ViewModel() {
    val uiState = MutableStateFlow(FeedbackScreenState())
    /**
     * Reads the same flow as uiState, so readers of state see every update made through
     * updateState.
     */
    val state = uiState.asStateFlow()

    fun onEvent(event: FeedbackEvent) {
        when (event) {
            GeneralFeedbackEvent -> {
                // Each event flips its own flag, so the same event sent twice returns the flag to
                // its starting value, for example false, then true, then false.
                updateState { it.copy(generalFeedback = !it.generalFeedback) }
            }

            TooMuchLoadingTimeEvent -> {
                updateState { it.copy(tooMuchLoadingTime = !it.tooMuchLoadingTime) }

            }

            OtherIssueEvent -> {
                updateState { it.copy(otherIssue = !it.otherIssue) }
            }

            AppCrashesEvent -> {
                updateState { it.copy(appCrashes = !it.appCrashes) }
            }

            VideoNotDownloadingEvent -> {
                updateState { it.copy(videoNotDownloading = !it.videoNotDownloading) }
            }

            is FeedbackEvents.ReasonText -> {
                // Replaces the whole reason text with the event's text and leaves every flag as it
                // is.
                updateState { it.copy(reasonText = event.text) }
            }
        }
    }

    // Retries until the new state replaces the one it was computed from.
    private inline fun updateState(transform: (FeedbackScreenState) -> FeedbackScreenState) {
        while (true) {
            val current = uiState.value
            // compareAndSet fails if another update landed between the read and the write, and the
            // transform then runs again on the newer value. A transform can therefore run more
            // than once, so it must only compute a copy.
            if (uiState.compareAndSet(current, transform(current as FeedbackScreenState))) return
        }
    }
}
