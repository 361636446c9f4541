/*
 * Cancels one tracked download by id. It stops the unique WorkManager job named by the id and
 * removes the entry from the progress store. It then deletes the matching folder under filesDir
 * and clears two notifications.
 */
package mediascan

import android.util.Log
import androidx.work.WorkManager
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadCancelJob(
    private val owner: DownloadOwner,
    private val id: Long
) {

    suspend fun cancel() {
        try {
            // This returns at once when no tracked video has this id as its string.
            val downloading = owner.progressStore.videosState.value.find { it.id == id.toString() } ?: return
            Log.d("DownloadingWorker", "Starting Download Worker")
            WorkManager.getInstance(owner.context).cancelUniqueWork(id.toString())
            owner.progressStore.removeVideo(id.toString())
            val url = downloading.url
            // A name-based UUID is the same for the same URL, so the folder name can be rebuilt
            // from the URL alone.
            val path = UUID.nameUUIDFromBytes(url.toByteArray()).toString()
            var directoryPath =
                withContext(Dispatchers.IO) { DirectoryFinder(owner.context.filesDir.absolutePath, path, owner).find() }
            if (directoryPath.isNotBlank()) {
                val directory = File(directoryPath)
                var isDeleted = true
                directory.walkBottomUp().forEach {
                    // walkBottomUp empties each folder before deleting it, and isDeleted stays
                    // true only if every entry is gone.
                    isDeleted = (it.delete() || !it.exists()) && isDeleted
                }
                val files = directory.listFiles()?.map { it.name }
                Log.d("deleteDownloading", "path = $directoryPath $isDeleted $files")
            }

            // Each download uses two notification ids, the id and the id plus one.
            owner.notifications.notificationManager.cancel(id.toInt() + 1)
            owner.notifications.notificationManager.cancel(id.toInt())
        } catch (e: Exception) {
            Log.d("deleteDownloading", "path = exce= $e")
        }
    }
}
