/*
 * Stores the chosen folder name on the view model, then starts two coroutines in the view model's
 * scope, one loading that folder's videos and one running initFolderLoader, without waiting for
 * either.
 */
package app.download.ui

import downloadsfolder.DownloadsFolderViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FolderSelectJob(
       private val viewModel: DownloadsFolderViewModel,
      private val folderName: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val config = viewModel
        config.folderName = folderName
        config.viewModelScope.launch { loadFolderVideos(config, folderName) }
        config.viewModelScope.launch { initFolderLoader(config) }
    }
}
