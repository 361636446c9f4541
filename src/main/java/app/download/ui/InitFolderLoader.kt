/*
 * Refreshes the view model's repository, then starts loadFolderVideos for the current folderName
 * in viewModelScope without waiting for it to finish.
 */
package app.download.ui

import downloadsfolder.DownloadsFolderViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

suspend fun initFolderLoader(viewModel: DownloadsFolderViewModel) {
    viewModel.run {
        repo.refresh()
        val bucket = folderName
        folderName = bucket
        viewModelScope.launch { loadFolderVideos(viewModel, bucket) }
    }
}
