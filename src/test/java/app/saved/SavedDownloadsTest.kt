package app.saved

import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.os.Environment
import android.os.Looper
import app.media.DownloadsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import media.MediaType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import start.AppTest
import java.io.File

/** Robolectric's scanner only records paths; a device's reports each scan complete (no MediaStore row here). */
@Implements(MediaScannerConnection::class)
class CompletingMediaScanner {
    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>?, mimeTypes: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
            paths?.forEach { callback?.onScanCompleted(it, null) }
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CompletingMediaScanner::class])
class SavedDownloadsTest : AppTest() {
    /** Puts a file in a download folder; a duration is what MediaMetadataRetriever will read for it. */
    private fun place(kindDir: String, folder: String, name: String, durationMs: Long?, modified: Long = 1_000_000L): File {
        val file = File(Environment.getExternalStoragePublicDirectory(kindDir), "$folder/$name")
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(2048) { it.toByte() })
        file.setLastModified(modified)
        durationMs?.let { ShadowMediaMetadataRetriever.addMetadata(file.absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "$it") }
        return file
    }

    /** Runs [block] off the main thread while the main looper turns (the scan callback resumes on Main). */
    private fun <T> onDevice(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
        return runBlocking { result.await() }
    }

    @Test
    fun foldersListTheirFilesWithDurationNewestFirst() {
        val old = place(Environment.DIRECTORY_DOWNLOADS, "Video Downloader", "old.mp4", 65_000, modified = 1_000_000L)
        val new = place(Environment.DIRECTORY_DOWNLOADS, "Video Downloader", "new.mp4", 3_725_000, modified = 2_000_000L)
        val song = place(Environment.DIRECTORY_MUSIC, "TikTok", "song.mp3", 5_000)
        place(Environment.DIRECTORY_DOWNLOADS, "Facebook", "unreadable.mp4", null)
        place(Environment.DIRECTORY_PICTURES, "X", "photo.jpg", null)
        place(Environment.DIRECTORY_DOWNLOADS, "Elsewhere", "other.mp4", 9_000)

        val folders = onDevice { get<DownloadsRepository>(DownloadsRepository::class.java).getFolders() }

        assertEquals(listOf("TikTok", "Video Downloader"), folders.map { it.folderId })
        val (music, videos) = folders
        assertEquals(listOf(new.path, old.path), videos.files.map { it.path })
        assertEquals(new.path, videos.firstFilePath)
        assertEquals(listOf("01:02:05", "01:05"), videos.files.map { it.formattedDuration })
        assertEquals(listOf("Video Downloader"), videos.files.map { it.folderId }.distinct())
        assertEquals(listOf(song.path to MediaType.Audio), music.files.map { it.path to it.mediaType })
        assertEquals(2048L, music.files.single().size)
    }
}
