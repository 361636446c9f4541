/*
 * Loads one folder's videos into the view model's UI state, showing loading only when nothing is
 * listed yet, then storing the repository result as a success.
 */
package app.download.ui

import downloadsfolder.DownloadsFolderViewModel
import app.network2.LoadingResult
import app.network2.SuccessResult
import kotlinx.coroutines.flow.update

suspend fun loadFolderVideos(viewModel: DownloadsFolderViewModel, folderName: String) {
    viewModel.run {
        // Show loading
        if ((uiState.value.folderVideos.data as? List<*>).isNullOrEmpty()) {
            _uiState.update { s -> s.copy(folderVideos = LoadingResult()) }
        }
        // Load the folder's videos
        val data = repo.getVideos(folderName)
        _uiState.update { s -> s.copy(folderVideos = SuccessResult(data)) }
    }
}
