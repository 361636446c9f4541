/*
 * Replaces the whole screen list with the given results, without merging them with earlier ones,
 * so an empty list clears it.
 */
package app.mainscreen

import app.models.Video
import kotlinx.coroutines.flow.update

class UpdateResultsAction(
    private val viewModel: MainScreenViewModel,
    private val results: List<Video>,
) {
    suspend operator fun invoke() {
        viewModel.state.update {
            it.copy(list = results)
        }
    }
}
