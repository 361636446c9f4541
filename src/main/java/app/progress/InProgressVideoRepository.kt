/*
 * Keeps in-progress videos in an in-memory map keyed by download id, publishes them as a StateFlow
 * and persists them through the data source. Each mutation takes the mutex, changes the map, then
 * calls publishVideos, which pushes a snapshot to videosFlow and to updateRequests. Adding and
 * removing also write the data source directly. Progress and status changes alter only the map and
 * reach stored rows through syncFromDataSource.
 */
package app.progress

import android.util.Log
import com.example.domain.managers.progress_manager.InProgressVideoUi
import com.example.entities.InProgressVideoDB
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import source.ProgressSourceProvider
import status.VideoStatus
import store.ProgressStore

class InProgressVideoRepository(
    internal val dataSource: ProgressSourceProvider
) : ProgressStore {

    /**
     * Insertion order sets the order of the published list, and replacing an existing key keeps
     * its position. Changed only while holding mutex.
     */
    internal val videosById = LinkedHashMap<String, InProgressVideoUi>()
    internal val mutex = Mutex()

    internal val videosFlow = MutableStateFlow<List<InProgressVideoUi>>(emptyList())
    override val videosState: StateFlow<List<InProgressVideoUi>> =
        videosFlow.asStateFlow()

    /**
     * Each published list asks for a write-back of the stored rows; only the latest is kept, also
     * for collectVideos while it is still loading the rows.
     */
    internal val updateRequests = MutableSharedFlow<List<InProgressVideoUi>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    init {
        // Loading the stored rows runs once per instance and construction does not wait for it.
        CoroutineScope(Dispatchers.IO).launch {
            collectVideos()
        }
    }

    override suspend fun addLocalVideo(video: InProgressVideoDB) {

        val existing = dataSource.findByDownloadId(video.downloadId)

        // A download id that is already stored returns here, without touching the map or the
        // flows.
        if (existing != null) return
        Log.d("cvv", "addLocalVideo " + existing)
        mutex.withLock {
            dataSource.upsert(video)
            // Keys are the download id as a decimal string, the same form removeVideo converts
            // back with toLong.
            videosById[video.downloadId.toString()] = video.toUiModel()
            publishVideos()
        }
    }

    override suspend fun removeVideo(id: String) {
        // Under the lock, so a write-back of the rows that is running cannot store the row again.
        mutex.withLock {
            videosById.remove(id)
            dataSource.deleteByDownloadId(id.toLong())
            publishVideos()
        }
    }

    private fun publishVideos() {
        // toList copies the values, so later map changes do not alter a list that has already been
        // published.
        videosFlow.value = videosById.values.toList()
        // With replay 1 and DROP_OLDEST, tryEmit does not suspend while the lock is held. An older
        // request that nobody has collected is replaced.
        updateRequests.tryEmit(videosFlow.value)
    }

    override suspend fun updateProgress(
        id: String,
        downloadedSize: Long,
        totalSize: Long
    ) {
        Log.d("cvrrr", "update Progress,  id=$id " + "progress=${downloadedSize.toFloat() / totalSize}}"+" downloaded= $downloadedSize $totalSize")
        mutex.withLock {
            // An unknown id returns from the whole method and releases the lock, so nothing is
            // published.
            val current = videosById[id] ?: return
            // Downloaded size never moves backwards
            val updatedDownloaded = maxOf(downloadedSize, current.downloadedSize)
            val updated = current.copy(
                downloadedSize = updatedDownloaded,
                totalSize = totalSize,
                progress = updatedDownloaded.toFloat() / totalSize,
            )
            videosById[id] = updated
            publishVideos()
        }
    }

    override suspend fun updateStatus(
        id: String,
        status: VideoStatus
    ) {
        mutex.withLock {
            val current = videosById[id] ?: return
            val updated = current.copy(status = status)
            videosById[id] = updated
            publishVideos()
        }
    }

    // Writes the in-memory status and sizes back to stored rows that differ
    internal suspend fun syncFromDataSource() {
        mutex.withLock {
            val currentVideos = videosById.values.toList()
            // Rows are keyed the same way as videosById. Videos with no stored row are skipped,
            // not inserted.
            val roomMap = dataSource.getAll().associateBy { it.downloadId.toString() }
            currentVideos.forEach { ui ->
                roomMap[ui.id]?.let { video ->
                    val updatedVideo = video.copy(
                        status = ui.status.name,
                        downloadedSize = ui.downloadedSize,
                        totalSize = ui.totalSize
                    )
                    // Comparing with the stored row skips writes when status and sizes already
                    // match.
                    if (updatedVideo != video)
                        dataSource.upsert(updatedVideo)
                }
            }
        }
    }


}
