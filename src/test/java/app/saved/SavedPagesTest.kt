/*
 * Exercises the main screen's Saved and In Progress pages through their visible controls. The
 * saved test writes three files into a download folder, opens the folder, plays one, then deletes
 * one and moves another to private storage, checking both the list and the files on disk. The
 * in-progress test serves a throttled 2 MiB body from a local `HttpServer`, starts downloads
 * through `FileDownloader`, and drives pause, resume and delete from a row's buttons while reading
 * the `ProgressStore`. `waitFor` polls conditions against a time limit, `node` and `clickBeside`
 * find Compose semantics nodes by text and position, and `png` saves screenshots.
 */
package app.saved

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.ui.PlayerView
import com.downloader.videos.ninja.activities.main.MainActivity
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import network.FileDownloader
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import start.AppTest
import start.ScreenScene
import status.VideoStatus
import store.ProgressStore

/** The main screen's In Progress and Saved pages, the folder screen and the player, used as a user does. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CompletingMediaScanner::class])
class SavedPagesTest : AppTest() {
    /**
     * Polls `done` against a 20-second wall-clock limit. Each round runs the main looper, advances
     * by 1 and sleeps 5 ms, so background threads get time between rounds.
     */
    private fun ScreenScene.waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            // On timeout, `check` throws `IllegalStateException` with the screen's current texts
            // in the message.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what: ${texts()}" }
            shadowOf(Looper.getMainLooper()).idle()
            advance(1)
            Thread.sleep(5)
        }
    }

    /**
     * Finds the first node, or the last one when `last` is set, whose Text property has any entry
     * matching. It throws `NoSuchElementException` when no node matches.
     */
    private fun ScreenScene.node(text: (String) -> Boolean, last: Boolean = false) = nodes()
        .filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text(it.text) } }
        .let { if (last) it.last() else it.first() }

    /** Clicks the (unlabelled) icon to the right of the text on the same line. */
    private fun ScreenScene.clickBeside(text: (String) -> Boolean) {
        // Takes the first clickable node whose left edge lies at or right of the label's right
        // edge and whose vertical centre falls within the label's top..bottom. For example, a
        // label spanning y 100..140 matches an icon to its right centred at y 120.
        val label = node(text).boundsInRoot
        press(nodes().first { n ->
            val b = n.boundsInRoot
            SemanticsActions.OnClick in n.config && b.left >= label.right && b.center.y in label.top..label.bottom
        })
    }

    /**
     * Returns the activity as well, so `playerOf` can read its content view.
     */
    private fun mainScreen(): Pair<MainActivity, ScreenScene> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity to ScreenScene.of(activity)
    }

    /** Writes the screen, once its transitions are over, to target/screens-saved/NAME.png. */
    private fun png(scene: ScreenScene, name: String) {
        // Advances 40 before capturing, so the image is taken after the screen's transitions.
        scene.advance(40)
        File("target/screens-saved").apply { mkdirs() }.resolve("$name.png").writeBytes(scene.png())
    }

    @Test
    fun savedPageListsFoldersAndTheFolderMenuSharesDeletesAndMovesToPrivateAndPlays() {
        // Makes the parent of the public Downloads folder the external storage root, so the test
        // folder sits inside it.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath())
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Video Downloader").apply { mkdirs() }
        val files = listOf("a.mp4", "b.mp4", "c.mp4").mapIndexed { i, name ->
            File(folder, name).apply {
                // Files of 100, 101 and 102 bytes; the 102 bytes of c.mp4 are checked again after
                // its move to private storage.
                writeBytes(ByteArray(100 + i))
                // Distinct modification times one second apart, with a.mp4 the newest.
                setLastModified(3_000_000L - i * 1000)
                // Registers a 5000 ms duration for each path with the metadata retriever.
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000")
            }
        }
        val (activity, screen) = mainScreen()
        screen.use {
            it.click("Saved Videos")
            // "3 files" is the folder's count on the Saved page.
            it.waitFor("the folder") { "3 files" in it.texts() }
            png(it, "saved-page")
            it.click("Video Downloader")
            it.waitFor("the folder's files") { it.texts().containsAll(listOf("a.mp4", "b.mp4", "c.mp4")) }
            png(it, "folder")

            // The second file plays: the player holds the folder's files and starts at it.
            it.click("b.mp4")
            it.waitFor("the player") { playerOf(activity) != null }
            // Index 1 is b.mp4, the second of the folder's three files.
            assertEquals(1, playerOf(activity)!!.player!!.currentMediaItemIndex)
            png(it, "player")
            it.click("Back Arrow")
            // The player view leaving the content view shows that Back Arrow closed the player.
            it.waitFor("the folder again") { "b.mp4" in it.texts() && playerOf(activity) == null }
            // The folder is listed again on resume; a delete during that listing would race it.
            val settled = System.currentTimeMillis() + 1500
            // `waitFor` keeps running the looper during this pause rather than just sleeping.
            it.waitFor("the listing") { System.currentTimeMillis() > settled }

            // Opens a.mp4's menu through the unlabelled icon on its line.
            it.clickBeside { t -> t == "a.mp4" }
            it.advance(30)
            assertTrue(it.texts().containsAll(listOf("Share", "Delete", "Move to private", "Download Location")))
            png(it, "folder-menu")
            it.click("Share")
            // `nextStartedActivity` takes the started chooser off the queue, so only Share's
            // intent is checked.
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
            it.click("Delete")
            // Only the ".mp4" texts are compared, in order, so other labels on the screen do not
            // matter.
            it.waitFor("a.mp4 deleted") { it.texts().filter { t -> t.endsWith(".mp4") } == listOf("b.mp4", "c.mp4") }
            assertFalse(files[0].exists())

            it.clickBeside { t -> t == "c.mp4" }
            it.advance(30)
            it.click("Move to private")
            it.waitFor("c.mp4 moved") { it.texts().filter { t -> t.endsWith(".mp4") } == listOf("b.mp4") }
            assertFalse(files[2].exists())
            // The moved copy keeps c.mp4's 102 bytes and sits in the app's own files directory
            // under "Private".
            assertEquals(102, File(activity.filesDir, "Private/c.mp4").length())

            it.click("Back")
            // Only b.mp4 is left in the folder, so the Saved page now says "1 file".
            it.waitFor("the saved page") { "1 file" in it.texts() }
        }
    }

    /**
     * Returns null when no `PlayerView` is among the content view's direct children; the tests use
     * this to see whether the player is open or closed.
     */
    private fun playerOf(activity: MainActivity) = activity.findViewById<ViewGroup>(android.R.id.content)!!.let { c ->
        (0 until c.childCount).map(c::getChildAt).filterIsInstance<PlayerView>().firstOrNull()
    }

    @Test
    fun inProgressPageListsDownloadsAndItsButtonsPauseResumeAndDeleteThem() {
        // A fixed seed gives the same 2 MiB body on every run.
        val body = Random(3).nextBytes(2 * 1024 * 1024)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // A pool of 8 threads, so the server can handle several requests at the same time.
            executor = Executors.newFixedThreadPool(8)
            createContext("/") { ex ->
                runCatching {
                    ex.responseHeaders["Accept-Ranges"] = "bytes"
                    if (ex.requestMethod == "HEAD") {
                        ex.responseHeaders["Content-Length"] = "${body.size}"
                        // A length of -1 tells `HttpExchange` there is no response body, as HEAD
                        // needs.
                        ex.sendResponseHeaders(200, -1)
                    } else {
                        // For example, "bytes=1000-" gives from 1000 and to the last index, while
                        // "bytes=0-99" gives 0..99. Either range gets a 206 reply with
                        // Content-Range; no Range header gets a 200 reply for the whole body.
                        val range = ex.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.split("-")
                        val from = range?.get(0)?.toInt() ?: 0
                        val to = range?.get(1)?.takeIf { it.isNotEmpty() }?.toInt() ?: (body.size - 1)
                        if (range != null) ex.responseHeaders["Content-Range"] = "bytes $from-$to/${body.size}"
                        // Length is to − from + 1, for example 2,097,152 for the whole body.
                        ex.sendResponseHeaders(if (range != null) 206 else 200, (to - from + 1).toLong())
                        ex.responseBody.use { out ->
                            for (at in from..to step 8192) { out.write(body, at, minOf(8192, to - at + 1)); Thread.sleep(40) }
                        }
                    }
                }
                ex.close()
            }
            start()
        }
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "out").path
        val downloader = GlobalContext.get().get<FileDownloader>()
        val store = GlobalContext.get().get<ProgressStore>()
        // Null when the store has no row with that file name.
        fun status(name: String) = store.videosState.value.firstOrNull { v -> v.fileName == name }?.status
        try {
            val (_, screen) = mainScreen()
            screen.use {
                runBlocking { downloader.download("http://127.0.0.1:${server.address.port}/v.mp4", "slow.mp4", dir, "video/*", emptyMap<String, String>(), false, true) }
                it.click("In Progress")
                // Waits for more than 10% progress, so the pause hits a download that is actually
                // running.
                it.waitFor("the running row") { "slow.mp4" in it.texts() && store.videosState.value.single().progress > 0.1f }
                png(it, "in-progress")
                // The row's play/pause button, beside its percentage.
                it.clickBeside { t -> t.endsWith(" %") }
                it.waitFor("paused") { status("slow.mp4") == VideoStatus.Paused && "Paused" in it.texts() }
                // The same button resumes the download, which then has to finish.
                it.clickBeside { t -> t.endsWith(" %") }
                it.waitFor("completed") { "Completed" in it.texts() && "100 %" in it.texts() }
                // The finished file must equal the body byte for byte, so pausing and resuming
                // left no gap or overlap.
                assertArrayEquals(body, File(dir, "slow.mp4").readBytes())

                runBlocking { downloader.download("http://127.0.0.1:${server.address.port}/v.mp4", "other.mp4", dir, "video/*", emptyMap<String, String>(), false, true) }
                it.waitFor("the second row") { "other.mp4" in it.texts() }
                // The options icon beside the name opens the delete dialog.
                it.clickBeside { t -> t == "other.mp4" }
                // The dialog is checked straight after the click, with no wait.
                assertTrue("Do you want to delete this download?" in it.texts())
                png(it, "in-progress-delete")
                // `last = true` takes the last node whose text is "Delete", the dialog's button.
                it.press(it.node({ t -> t == "Delete" }, last = true))
                // The row has to disappear from both the screen and the store.
                it.waitFor("the row deleted") { "other.mp4" !in it.texts() && status("other.mp4") == null }
                // Waited for separately, since the file's removal may lag behind the row's.
                it.waitFor("its file gone") { !File(dir, "other.mp4").exists() }
                // The completed download stays untouched.
                assertEquals(listOf("slow.mp4"), store.videosState.value.map { v -> v.fileName })
            }
        } finally {
            // Runs even when the test fails, so the server does not outlive it.
            server.stop(0)
        }
    }
}
