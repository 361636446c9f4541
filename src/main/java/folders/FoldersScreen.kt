/*
 * Shows the saved download folders held by DownloadsViewModel. A resume asks the view model to
 * list them again, and the screen recomposes from its uiState. Nothing is drawn until a
 * SuccessResult arrives. An empty list shows EmptyScreen; otherwise a lazy column draws one row
 * per folder, and a row click passes that folder's folderId to onBackClick.
 */
package folders

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.Modifier
import app.network2.SuccessResult
import app.progress.ui.VideoListItem
import com.example.framework.core.models.DownloadsFolderModel
import components.EmptyScreen
import downloads.DownloadsViewModel
import lifecycle.ObserveLifecycle
import org.koin.androidx.compose.koinViewModel

/**
 * The main pager's saved page: the download folders, listed again each time the screen resumes; a
 * folder's row hands its name to [onBackClick] (which opens it).
 */
@Composable
fun FoldersScreen(modifier: Modifier?, onBackClick: (Any?) -> Unit, viewModel: DownloadsViewModel = koinViewModel()) {
    ObserveLifecycle(null) { _, event -> if (event == Lifecycle.Event.ON_RESUME) viewModel.loadFolders() }
    val state = viewModel.uiState.collectAsState()
    val onFolderClick = remember(onBackClick) { { folder: DownloadsFolderModel -> onBackClick(folder.folderId) } }
    val result = state.value.foldersList
    // Loading, or any state other than success, draws nothing at all rather than a placeholder.
    if (result !is SuccessResult) return
    @Suppress("UNCHECKED_CAST")
    val folders = result.data as List<DownloadsFolderModel>
    if (folders.isEmpty()) {
        EmptyScreen()
    } else {
        LazyColumn((modifier ?: Modifier).fillMaxSize()) {
            // Rows are keyed by folderId, so ids must be unique: LazyColumn rejects duplicate
            // keys.
            items(folders.size, key = { folders[it].folderId }) { index -> VideoListItem(1, folders, index, onFolderClick) }
        }
    }
}
