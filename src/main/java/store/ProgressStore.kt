package store

import com.example.domain.managers.progress_manager.InProgressVideoUi
import com.example.entities.InProgressVideoDB
import kotlinx.coroutines.flow.StateFlow
import status.VideoStatus

/**
 * The downloads in progress as the screens and the download engine see them.
 */
interface ProgressStore {
    /**
     * New collectors get the current list at once. A list equal to the previous one is not emitted
     * again.
     */
    val videosState: StateFlow<List<InProgressVideoUi>>

    suspend fun addLocalVideo(video: InProgressVideoDB)

    suspend fun removeVideo(id: String)

    suspend fun updateProgress(id: String, downloadedSize: Long, totalSize: Long)

    suspend fun updateStatus(id: String, status: VideoStatus)
}
