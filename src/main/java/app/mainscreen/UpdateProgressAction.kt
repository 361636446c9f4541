/*
 * Copies the given item's progress into screen state, and a null item sets progress to null.
 */
package app.mainscreen

import com.example.domain.managers.progress_manager.InProgressVideoUi
import kotlinx.coroutines.flow.update

class UpdateProgressAction(
    private val viewModel: MainScreenViewModel,
    private val ui: InProgressVideoUi?,
) {
    suspend operator fun invoke() {
        viewModel.state.update {
            it.copy(progress = ui?.progress)
        }
    }
}
