/*
 * Composes one list row, where mode decides the item type and what eventHandlers holds. In mode 0
 * the item is an InProgressVideoUi and eventHandlers a ProgressViewModel, from which
 * VideoEventHandler builds remembered play/pause and delete callbacks. Any other mode gives a
 * DownloadsFolderModel and a folder callback, and a mismatched type throws ClassCastException.
 */
package app.progress.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.domain.managers.progress_manager.InProgressVideoUi
import com.example.framework.core.models.DownloadsFolderModel

@Suppress("UNCHECKED_CAST")
@Composable
fun VideoListItem(
    mode: Int, // 0 - video, 1 - folder
    listItems: List<Any?>,
    index: Int,
    eventHandlers: Any?
) {
    when(mode) {
        0 -> {
            val item = listItems[index] as InProgressVideoUi
            val viewModel = eventHandlers as ProgressViewModel
            val noOpCallback = remember { NoOpVideoCallback }
            val onPlayPause = remember(viewModel) { VideoEventHandler(viewModel, 0) }
            val onDelete = remember(viewModel) { VideoEventHandler(viewModel, 1) }

            ProgressItemRow(
                state = null,
                videoUi = item,
                onClick = noOpCallback,
                onPlayPause = onPlayPause,
                onDelete = onDelete
            )
        }

        else -> {
            val item = listItems[index] as DownloadsFolderModel
            FolderRow(null, item, eventHandlers as (DownloadsFolderModel) -> Unit)
        }
    }
}
