/*
 * Suspends while collecting the view model's state with collectLatest, handing each value to a
 * ResultHandlerJob built from the same permission callback, view model and context.
 */
package app.download.ui

import downloadsfolder.DownloadsFolderViewModel
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class CollectResultsJob(
        private val viewModel: DownloadsFolderViewModel,
        private val onPermission: () -> Unit,
        private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
            scope: CoroutineScope
    ) {
        viewModel.state.collectLatest(ResultHandlerJob(onPermission, viewModel, context))
    }
}
