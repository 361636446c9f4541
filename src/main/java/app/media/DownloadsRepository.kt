package app.media

import com.example.framework.core.models.DownloadsFolderModel
import com.example.framework.core.models.DownloadsModel
import java.io.File
import java.util.concurrent.ConcurrentSkipListMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import mediastore.MediaScannerImpl

/**
 * The saved downloads: every download folder's files as found on storage, by folder id. The folders
 * are listed concurrently, so the map is a concurrent one (ordered by folder id).
 */
class DownloadsRepository(
    val mediaScanner: MediaScannerImpl,
    val directoryPathProvider: DirectoryPathProviderImpl,
) {
    val downloadsByFolder: MutableMap<String, List<DownloadsModel>> = ConcurrentSkipListMap()

    /** Lists every folder again from storage; the folders holding files. */
    suspend fun getFolders(): List<DownloadsFolderModel> = coroutineScope {
        FolderCollectCoroutine(this@DownloadsRepository)(this)
    }

    suspend fun refresh() {
        getFolders()
    }

    /** The files of one folder as the last listing found them. */
    suspend fun getVideos(folderName: String): List<DownloadsModel> = downloadsByFolder[folderName].orEmpty()

    /** Deletes the file from storage and from its folder's list. */
    suspend fun delete(download: DownloadsModel): Boolean = withContext(Dispatchers.IO) {
        // The list entry is dropped only when the file was really deleted; a failed delete leaves
        // both in place and returns false.
        File(download.path).delete().also { if (it) forget(download) }
    }

    /** Moves the file into the private folder, out of its folder's list. */
    suspend fun moveToPrivate(download: DownloadsModel): Boolean = withContext(Dispatchers.IO) {
        val file = File(download.path)
        // Keeps the file name, so a private file of that name is overwritten.
        val target = File(directoryPathProvider.getPrivateDirectory(), file.name)
        // Copy first, delete after: a failed copy keeps the original and returns false; a failed
        // delete leaves the copy in the private folder and the entry listed.
        runCatching { file.copyTo(target, overwrite = true) }.isSuccess && file.delete().also { if (it) forget(download) }
    }

    private fun forget(download: DownloadsModel) {
        // Matched by path within its folderId; a folder not yet listed stays absent rather than
        // being created empty.
        downloadsByFolder.computeIfPresent(download.folderId) { _, files -> files.filter { it.path != download.path } }
    }
}
