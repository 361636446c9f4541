/*
 * Holds one download folder's state and turns folder-screen events into repository calls. A load
 * goes through FolderSelectJob, and a resume goes through initFolderLoader. Delete and
 * move-to-private each end by calling loadFolderVideos with folderName, so the list is read again
 * after the change. A move records the download's uri and then emits Granted or Denied on the
 * results flow. handleVaultRequests runs CollectResultsJob with this view model for as long as its
 * caller's coroutine lets it.
 */
package downloadsfolder

import android.content.Context
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.ui.ActionLambda
import app.download.ui.CollectResultsJob
import app.download.ui.FolderSelectJob
import app.download.ui.initFolderLoader
import app.download.ui.loadFolderVideos
import app.media.DownloadsRepository
import com.cynero.presentation.screens.downloads_folder_screen.DownloadsFolderState
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import permission.ResultKind
import repository.ImageRepository

/**
 * One download folder's files (uiState), and the folder screen's actions on them: share, delete and
 * move to private. A move's result is sent on [state]; [handleVaultRequests] opens the vault on Granted.
 */
class DownloadsFolderViewModel(
    val repo: DownloadsRepository,
    val uriProvider: ImageRepository,
) : ViewModel() {
    /**
     * Internal, so code in this module that is given the view model can update it; uiState below
     * is its read-only view.
     */
    internal val _uiState = MutableStateFlow(DownloadsFolderState())
    val uiState: StateFlow<DownloadsFolderState> = _uiState
    /**
     * There is no replay, so a result emitted while nothing collects state is lost and is never
     * delivered to a later collector.
     */
    private val results = MutableSharedFlow<ResultKind>()
    val state: Flow<ResultKind> = results
    /**
     * Nothing in this class assigns it, and delete and move reload the folder named here, so until
     * it is set they reload with the empty name.
     */
    var folderName: String = ""

    /** The last download picked for the vault. */
    var uri: Uri? = null

    fun onEvent(event: DownloadsFolderEvent) {
        when (event) {
            is DownloadsFolderEvent.OnLoadFolderVideos -> viewModelScope.launch(block = FolderSelectJob(this, event.folderName))
            is DownloadsFolderEvent.OnShareDownload -> ActionLambda(this, 0, event.context).invoke(event.download.path)
            is DownloadsFolderEvent.OnDeleteDownload -> viewModelScope.launch {
                // The reload runs in the same coroutine only after delete returns, so the folder
                // is read after the removal; if delete throws, the reload is skipped.
                repo.delete(event.download)
                loadFolderVideos(this@DownloadsFolderViewModel, folderName)
            }
            is DownloadsFolderEvent.OnMoveToPrivateDownload -> viewModelScope.launch {
                // Stored before the emit, so a collector that reacts to Granted already finds the
                // moved download's uri here.
                uri = event.download.uri
                // With no buffer, emit waits until each current collector has received the result,
                // so the reload below runs only after that.
                results.emit(if (repo.moveToPrivate(event.download)) ResultKind.Granted else ResultKind.Denied)
                loadFolderVideos(this@DownloadsFolderViewModel, folderName)
            }
        }
    }

    /** The folder is listed again from storage on every resume. */
    fun onLifecycleEvent(event: Lifecycle.Event) {
        // Only ON_RESUME starts a load; each resume launches a new one, and nothing here cancels a
        // load that is still running.
        if (event == Lifecycle.Event.ON_RESUME) {
            viewModelScope.launch { initFolderLoader(this@DownloadsFolderViewModel) }
        }
    }

    /**
     * coroutineScope returns only when CollectResultsJob and any children it starts have finished,
     * so this call suspends for that long.
     */
    suspend fun handleVaultRequests(context: Context, onNavigateToVaultScreen: () -> Unit) = coroutineScope {
        CollectResultsJob(this@DownloadsFolderViewModel, onNavigateToVaultScreen, context)(this)
    }
}
