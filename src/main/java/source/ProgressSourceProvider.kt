package source

import com.example.entities.InProgressVideoDB

/**
 * Stored rows of the downloads in progress (app.media.ProgressDataSource keeps them in the
 * in-progress database).
 */
interface ProgressSourceProvider {
    /**
     * The nullable return lets a caller see that no row is stored for this id.
     */
    suspend fun findByDownloadId(downloadId: Long): InProgressVideoDB?

    suspend fun upsert(video: InProgressVideoDB)

    suspend fun deleteByDownloadId(downloadId: Long)

    suspend fun getAll(): List<InProgressVideoDB>
}
