/*
 * Mirrors the progress source into screen state, and collectLatest drops an unfinished update
 * whenever a newer item arrives.
 */
package app.mainscreen

import kotlinx.coroutines.flow.collectLatest

class CollectProgressAction(
    private val viewModel: MainScreenViewModel,
) {
    suspend operator fun invoke() {
        viewModel.progressSource.videosFlow
            .collectLatest { ui -> UpdateProgressAction(viewModel, ui)() }
    }
}
