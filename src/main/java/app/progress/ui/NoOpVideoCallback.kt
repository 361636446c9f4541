/*
 * Callback that accepts an in-progress video and does nothing with it.
 */
package app.progress.ui

import com.example.domain.managers.progress_manager.InProgressVideoUi

object NoOpVideoCallback : (InProgressVideoUi) -> Unit {
    override fun invoke(video: InProgressVideoUi) {
        // No operation
    }
}
