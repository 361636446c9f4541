/*
 * Collects the image, video and audio files of one folder by running three save jobs concurrently
 * in the given scope. It then stores their merged list, newest first, in the repository's
 * per-folder map.
 */
package app.media

import b7.FolderItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class DownloadsSyncCoroutine(
    private val repository: DownloadsRepository,
    private val folderSource: FolderItem,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val imageDeferred = scope.async { SaveImageJob(repository, folderSource).save() }
        val videoDeferred = scope.async { SaveVideoJob(repository, folderSource).save() }
        val audioDeferred = scope.async { SaveAudioJob(repository, folderSource).save() }
        val imagesList = imageDeferred.await()
        val videosList = videoDeferred.await()
        val audiosList = audioDeferred.await()

        // Descending lastModified puts the most recently changed file first, across all three
        // media kinds.
        val files = (imagesList + videosList + audiosList)
            .sortedWith(compareByDescending { it.lastModified })

        // Each file is copied with this folder's id, and any earlier entry for the folder is
        // replaced.
        repository.downloadsByFolder[folderSource.folderId] =
            files.map { it.copy(folderId = folderSource.folderId) }
    }

}
