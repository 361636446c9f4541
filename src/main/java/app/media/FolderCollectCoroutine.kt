/*
 * Runs one DownloadsSyncCoroutine per FolderItem entry in parallel and waits for all of them. It
 * then turns the repository's per-folder map into folder models, leaving out folders that have no
 * files.
 */
package app.media

import b7.FolderItem
import com.example.framework.core.models.DownloadsFolderModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class FolderCollectCoroutine(
    private val repository: DownloadsRepository,
) {

    suspend operator fun invoke(scope: CoroutineScope): List<DownloadsFolderModel> {

        // Clearing first drops folders from an earlier run, so only this run's results are
        // reported.
        repository.downloadsByFolder.clear()

        try {
            FolderItem.entries.map { folder ->
                scope.async {
                    DownloadsSyncCoroutine(repository, folder).invoke(this)
                }
            }.awaitAll()
        } catch (e: Exception) {
            // If any folder's sync throws, awaitAll rethrows it and the whole result is empty
            // rather than partial.
            return emptyList()
        }

        return try {
            repository.downloadsByFolder.mapNotNull { (folderId, files) ->
                if (files.isEmpty()) null else {
                    DownloadsFolderModel(
                        folderId = folderId,
                        firstFilePath = files.getOrNull(0)?.path.orEmpty(),
                        files = files,
                    )
                }
            }
        } catch (e: Exception) {
            emptyList()
        }

    }

}
