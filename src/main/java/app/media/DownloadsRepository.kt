package app.media

import com.example.framework.core.models.DownloadsFolderModel
import com.example.framework.core.models.DownloadsModel
import java.util.concurrent.ConcurrentSkipListMap
import kotlinx.coroutines.coroutineScope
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
}
