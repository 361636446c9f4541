/*
 * Writes each non-null progress emission into state as a whole percentage, and null emissions
 * leave state unchanged.
 */
package app.webview

import kotlinx.coroutines.flow.update
import com.example.domain.managers.progress_manager.InProgressVideoUi

class ProgressCollector(
    private val viewModel: WebViewModel,
) {

    suspend operator fun invoke(ui: InProgressVideoUi?) {
        ui?.let {
            // For example, 0.457 times 100 truncates to 45.
            viewModel._state.update { state ->
                state.copy(
                    downloadProgress = (ui.progress * 100).toInt(),
                )
            }
        }
    }
}
