/*
 * Checks the in-progress downloads database "downloaderdb" through ProgressDataSource and
 * InProgressVideoRepository. `row()` builds an entity whose URL, thumbnail and file name come from
 * its id, with a total size of 1000. The first test checks upserting, looking up, listing and
 * deleting rows through the data source. The second saves a row, lets the repository load it as a
 * UI row, and waits until its progress and status writes reach the database.
 */
package persistence

import android.app.Application
import app.media.ProgressDataSource
import app.progress.InProgressVideoRepository
import androidx.room.Room
import com.example.domain.managers.progress_manager.InProgressVideoUi
import com.example.entities.InProgressVideoDB
import com.example.persistence.db.AppDatabase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import source.ProgressSourceProvider
import status.VideoStatus
import start.AppTest

/** The in-progress downloads database ("downloaderdb") through its data source and repository. */
@RunWith(RobolectricTestRunner::class)
class InProgressDatabaseTest : AppTest() {

    private fun open() =
        Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "downloaderdb").build()

    /**
     * Only status and downloaded bytes vary, so two calls with equal arguments give equal rows.
     */
    private fun row(id: Long, status: String = "Progress", downloaded: Long = 0) = InProgressVideoDB(
        id, "https://example.com/$id.mp4", "https://example.com/$id.jpg", "video$id.mp4", "/downloads", "video/mp4",
        mapOf("Referer" to "https://example.com/", "User-Agent" to "agent"), true, true, status, downloaded, 1000
    )

    @Test
    fun rowsAreUpsertedFoundListedAndDeleted() = runBlocking {
        val db = open()
        val source: ProgressSourceProvider = ProgressDataSource(db.getDao())
        source.upsert(row(1))
        source.upsert(row(2))
        // The same downloadId again updates the stored row.
        source.upsert(row(1, status = "Paused", downloaded = 500))

        // A second upsert with id 1 replaced the stored row's status and bytes.
        assertEquals(row(1, status = "Paused", downloaded = 500), source.findByDownloadId(1))
        // The updated row 1 is listed after row 2.
        assertEquals(listOf(2L, 1L), source.getAll().map { it.downloadId })

        source.deleteByDownloadId(2)
        assertNull(source.findByDownloadId(2))
        // The DAO holds only the remaining row.
        assertEquals(listOf(row(1, status = "Paused", downloaded = 500)), db.getDao().getAll())
    }

    @Test
    fun repositoryLoadsSavedRowsAndWritesProgressBack() = runBlocking {
        val source = ProgressDataSource(open().getDao())
        source.upsert(row(7))

        val repository = InProgressVideoRepository(source)
        // Waits for the first non-empty emission, since the flow may first emit an empty list.
        val loaded = withTimeout(5_000) { repository.videosState.first { it.isNotEmpty() } }
        assertEquals(
            listOf(InProgressVideoUi("7", "https://example.com/7.mp4", "https://example.com/7.jpg", "video7.mp4", 0f, 0, 1000, VideoStatus.Progress)),
            loaded
        )

        repository.updateProgress("7", 400, 1000)
        repository.updateStatus("7", VideoStatus.Paused)
        withTimeout(5_000) {
            // Writes are awaited by polling until the row holds 400 bytes and "Paused".
            while (source.findByDownloadId(7) != row(7, status = "Paused", downloaded = 400)) delay(20)
        }
    }
}
