/*
 * Checks the downloads listing and the folder screen's share, delete and move-to-private actions
 * against files written into Robolectric's public directories. CompletingMediaScanner makes each
 * scan report completion. The @Before step puts the public directories under the external storage
 * root. place writes a 2048-byte file and can register a duration for it. onDevice and idleUntil
 * turn the main looper until work on other threads is done. openFolder loads "Video Downloader"
 * into the view model and waits for its listings, and the action tests then act on the files
 * shown.
 */
package app.saved

import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.os.Environment
import android.os.Looper
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import app.media.DownloadsRepository
import com.example.framework.core.models.DownloadsModel
import downloadsfolder.DownloadsFolderEvent
import downloadsfolder.DownloadsFolderViewModel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import media.MediaType
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import start.AppTest
import java.io.File

/** Robolectric's scanner only records paths; a device's reports each scan complete (no MediaStore row here). */
@Implements(MediaScannerConnection::class)
class CompletingMediaScanner {
    /**
     * Stands in for the static MediaScannerConnection.scanFile. The callback runs on the calling
     * thread, once for each path, with a null Uri; if the paths or the callback are null, nothing
     * is reported.
     */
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
    /** As on a device, the shared storage root holds the public directories (Robolectric keeps them apart). */
    @Before
    fun sharedStorage() = ShadowEnvironment.setExternalStorageDirectory(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath()
    )

    /** Puts a file in a download folder; a duration is what MediaMetadataRetriever will read for it. */
    private fun place(kindDir: String, folder: String, name: String, durationMs: Long?, modified: Long = 1_000_000L): File {
        // The folder is nested under the public directory of that kind, so (DIRECTORY_DOWNLOADS,
        // "Video Downloader", "old.mp4") gives …/Download/Video Downloader/old.mp4.
        val file = File(Environment.getExternalStoragePublicDirectory(kindDir), "$folder/$name")
        file.parentFile!!.mkdirs()
        // The bytes run 0..255 and repeat, since toByte wraps 128 to -128. Only the size of 2048
        // is checked later.
        file.writeBytes(ByteArray(2048) { it.toByte() })
        file.setLastModified(modified)
        // The duration is stored as a string under the absolute path; a null duration stores
        // nothing, as with unreadable.mp4.
        durationMs?.let { ShadowMediaMetadataRetriever.addMetadata(file.absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "$it") }
        return file
    }

    /** Runs [block] off the main thread while the main looper turns (the scan callback resumes on Main). */
    private fun <T> onDevice(block: suspend () -> T): T {
        // The block runs on IO, so it can wait for Main resumptions while this test thread keeps
        // idling the main looper.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            // The loop has no deadline, unlike idleUntil. runBlocking only collects the finished
            // result and rethrows any failure from the block.
            Thread.sleep(2)
        }
        return runBlocking { result.await() }
    }

    @Test
    fun foldersListTheirFilesWithDurationNewestFirst() {
        val old = place(Environment.DIRECTORY_DOWNLOADS, "Video Downloader", "old.mp4", 65_000, modified = 1_000_000L)
        // The later modified time makes new.mp4 the newest file, so it must come first in the
        // listing.
        val new = place(Environment.DIRECTORY_DOWNLOADS, "Video Downloader", "new.mp4", 3_725_000, modified = 2_000_000L)
        val song = place(Environment.DIRECTORY_MUSIC, "TikTok", "song.mp3", 5_000)
        place(Environment.DIRECTORY_DOWNLOADS, "Facebook", "unreadable.mp4", null)
        place(Environment.DIRECTORY_PICTURES, "X", "photo.jpg", null)
        place(Environment.DIRECTORY_DOWNLOADS, "Elsewhere", "other.mp4", 9_000)

        val folders = onDevice { get<DownloadsRepository>(DownloadsRepository::class.java).getFolders() }

        // Facebook, whose only video has no readable duration, and Elsewhere are absent; the three
        // remaining folders come in this order.
        assertEquals(listOf("TikTok", "Video Downloader", "X"), folders.map { it.folderId })
        // The destructuring depends on the order asserted just above.
        val (music, videos, images) = folders
        assertEquals(listOf(new.path, old.path), videos.files.map { it.path })
        assertEquals(new.path, videos.firstFilePath)
        // 3_725_000 ms is 3725 s, which is 1 h 2 min 5 s and gives "01:02:05"; 65_000 ms is 65 s
        // and has no hour part, giving "01:05".
        assertEquals(listOf("01:02:05", "01:05"), videos.files.map { it.formattedDuration })
        assertEquals(listOf("Video Downloader"), videos.files.map { it.folderId }.distinct())
        assertEquals(listOf(song.path to MediaType.Audio), music.files.map { it.path to it.mediaType })
        assertEquals(2048L, music.files.single().size)
        // An image has no duration and is listed all the same.
        assertEquals(listOf("photo.jpg" to MediaType.Image), images.files.map { it.title to it.mediaType })
    }

    /**
     * The deadline is ten seconds from the call; after that, check throws IllegalStateException
     * with "timed out".
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
    }

    /**
     * This is null while the folder data is not a list, for example before a listing has arrived.
     */
    @Suppress("UNCHECKED_CAST")
    private fun DownloadsFolderViewModel.shown() = uiState.value.folderVideos.data as? List<DownloadsModel>

    /** The folder screen opens "Video Downloader" holding [names]; the screen is resumed. */
    private fun openFolder(vararg names: String): DownloadsFolderViewModel {
        names.forEach { place(Environment.DIRECTORY_DOWNLOADS, "Video Downloader", it, 10_000) }
        val viewModel = get<DownloadsFolderViewModel>(DownloadsFolderViewModel::class.java)
        // Loading the folder and then resuming the screen each start a listing of the folder.
        viewModel.onEvent(DownloadsFolderEvent.OnLoadFolderVideos("Video Downloader"))
        viewModel.onLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME)
        // Both listings (on open and on resume) have finished.
        idleUntil { viewModel.shown()?.size == names.size && viewModel.viewModelScope.coroutineContext.job.children.none { it.isActive } }
        return viewModel
    }

    @Test
    fun shareOpensAChooserWithTheFileAsContentUri() {
        val viewModel = openFolder("clip.mp4")
        val clip = viewModel.shown()!!.single()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        viewModel.onEvent(DownloadsFolderEvent.OnShareDownload(activity, clip))

        // Sharing must start the chooser straight from the given activity.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals("video/*", send.type)
        // Without the read grant, the receiving app could not open the content uri.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        @Suppress("DEPRECATION") val uri = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.single()
        assertEquals("content", uri.scheme)
        assertEquals("com.downloader.videos.ninja.provider", uri.authority)
        // The receiving app finds the file behind the uri through the app's provider.
        activity.contentResolver.query(uri, null, null, null, null)!!.use {
            it.moveToFirst()
            // Columns 0 and 1 of the provider's answer carry the display name and the size.
            assertEquals("clip.mp4" to 2048L, it.getString(0) to it.getLong(1))
        }
    }

    @Test
    fun deleteRemovesTheFileFromDiskAndList() {
        val viewModel = openFolder("keep.mp4", "gone.mp4")
        val gone = viewModel.shown()!!.first { it.title == "gone.mp4" }

        viewModel.onEvent(DownloadsFolderEvent.OnDeleteDownload(gone))
        // Deleting happens off this thread, so the test waits until the list has shrunk to one
        // entry.
        idleUntil { viewModel.shown()?.size == 1 }

        assertFalse(File(gone.path).exists())
        assertEquals(listOf("keep.mp4"), viewModel.shown()!!.map { it.title })
    }

    @Test
    fun moveToPrivateMovesTheFileAndOpensTheVault() {
        val viewModel = openFolder("secret.mp4")
        val secret = viewModel.shown()!!.single()
        val bytes = File(secret.path).readBytes()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var vaultOpened = 0
        // The vault collector runs in the view model's scope and counts each time it is asked to
        // open the vault.
        viewModel.viewModelScope.launch { viewModel.handleVaultRequests(activity) { vaultOpened++ } }

        viewModel.onEvent(DownloadsFolderEvent.OnMoveToPrivateDownload(secret))
        // The test waits for both effects: the vault opening and the file leaving the list.
        idleUntil { vaultOpened == 1 && viewModel.shown()!!.isEmpty() }

        assertFalse(File(secret.path).exists())
        // The file keeps its name and exact bytes under the app's private files directory.
        assertArrayEquals(bytes, File(activity.filesDir, "Private/secret.mp4").readBytes())
        assertEquals(secret.uri, viewModel.uri)
    }
}
