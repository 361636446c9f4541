/*
 * Streams history results into the screen list, and a newer emission from the single load() flow
 * cancels any pending list update.
 */
package app.mainscreen

import kotlinx.coroutines.flow.collectLatest

class CollectSourceAction(
    private val viewModel: MainScreenViewModel,
) {
    suspend operator fun invoke() {
        viewModel.historyRepository
            .load()
            .collectLatest { results -> UpdateResultsAction(viewModel, results)() }
    }
}
