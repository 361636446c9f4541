/*
 * Tests the download engine through Koin's graph against its own HttpServer. That server can serve
 * byte bodies, honour Range requests and throttle, and it records in `ranges` every honoured Range
 * request as "path header". `start()` installs three copies of a random 3 MB body under /ranged/,
 * /slow/ and /plain/, plus five HLS segments and a playlist that names them. Downloads start
 * through the content-source use case or FileDownloader directly. Progress is then read from
 * ProgressStore and saved rows from ProgressSourceProvider. `waitFor` idles the main looper while
 * polling, so view-model coroutines keep running during the waits.
 */
package network

import android.os.Looper
import app.progress.ui.ProgressViewModel
import app.progress.ui.VideoEventHandler
import com.cynero.domain.models.Quality
import com.google.firebase.analytics.FirebaseAnalytics
import com.cynero.domain.models.VideoModel
import com.downloader.videos.ninja.core.AppModules
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.example.domain.managers.progress_manager.InProgressVideoUi
import java.io.File
import java.net.InetSocketAddress
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import media.MediaType
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import source.ProgressSourceProvider
import start.AppTest
import status.VideoStatus
import store.ProgressStore
import usecase.ContentSource
import v4.VideoStore

/**
 * The download engine from the use case and the download manager down to the files, against a local
 * server that serves files with and without Range support, slowly when asked, and an HLS playlist.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadEngineTest : AppTest() {
    private lateinit var server: HttpServer
    private lateinit var base: String
    /**
     * Robolectric's application, used for filesDir, cacheDir and the new Koin graph.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val dir by lazy { File(app.cacheDir, "out") }

    /**
     * Seed 7 gives the same bytes on each run. The size 3,145,728 + 123 = 3,145,851 is not
     * divisible by 4, so the chunk ends are uneven.
     */
    private val big = Random(7).nextBytes(3 * 1024 * 1024 + 123)
    /**
     * Segment i holds 40,000 + i bytes of (index·31 + i), so sizes and contents differ and a wrong
     * merge order changes the result.
     */
    private val segments = (0..4).map { i -> ByteArray(40_000 + i) { (it * 31 + i).toByte() } }
    /** path → body; "/ranged/…" paths honour Range, "/slow/…" too but at about 1 MB/s. */
    private val files = HashMap<String, ByteArray>()
    /**
     * Synchronized because requests are handled on the server's pool threads.
     */
    private val ranges = Collections.synchronizedList(ArrayList<String>())

    private val koin get() = GlobalContext.get()
    private val downloader get() = koin.get<FileDownloader>()
    private val store get() = koin.get<ProgressStore>()

    @Before
    fun start() {
        files["/ranged/big.mp4"] = big
        files["/slow/big.mp4"] = big
        files["/plain/big.mp4"] = big
        segments.forEachIndexed { i, bytes -> files["/hls/seg$i.ts"] = bytes }
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Sixteen threads let chunks and segments be served at the same time.
        server.executor = Executors.newFixedThreadPool(16)
        // An exception thrown while serving is swallowed, so the exchange is still closed.
        server.createContext("/") { exchange -> runCatching { serve(exchange) }; exchange.close() }
        server.start()
        // Port 0 lets the system pick a free port, read back once the server has started.
        base = "http://127.0.0.1:${server.address.port}"
        // Segment 4 is an absolute link, the others are relative to the playlist.
        files["/hls/index.m3u8"] = ("#EXTM3U\n#EXT-X-TARGETDURATION:2\n" +
            (0..3).joinToString("") { "#EXTINF:2.0,\nseg$it.ts\n" } + "#EXTINF:2.0,\n$base/hls/seg4.ts\n#EXT-X-ENDLIST\n").toByteArray()
    }

    @After
    fun stop() = server.stop(0)

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        // An unknown path gets a 404 with no body; the removed seg3 in the HLS test hits this.
        val body = files[path] ?: return exchange.sendResponseHeaders(404, -1)
        // Segments finish in reverse order, so the merge order cannot come from arrival.
        path.removePrefix("/hls/seg").removeSuffix(".ts").toIntOrNull()?.let { Thread.sleep((5L - it) * 60) }
        // Only /plain/ omits Accept-Ranges and ignores Range.
        val ranged = !path.startsWith("/plain/")
        if (ranged) exchange.responseHeaders["Accept-Ranges"] = "bytes"
        if (exchange.requestMethod == "HEAD") {
            exchange.responseHeaders["Content-Length"] = body.size.toString()
            return exchange.sendResponseHeaders(200, -1)
        }
        // A Range header on /plain/ is dropped, so it answers 200 with the whole body.
        val range = exchange.requestHeaders.getFirst("Range")?.takeIf { ranged }
        var from = 0
        var to = body.size - 1
        if (range != null) {
            ranges += "$path $range"
            // Example: "bytes=786463-" gives from = 786463, and the empty end leaves to =
            // 3,145,850, the last byte.
            val (a, b) = range.removePrefix("bytes=").split("-")
            from = a.toInt()
            if (b.isNotEmpty()) to = b.toInt()
            exchange.responseHeaders["Content-Range"] = "bytes $from-$to/${body.size}"
        }
        // 206 for a range, otherwise 200; the length is to − from + 1.
        exchange.sendResponseHeaders(if (range != null) 206 else 200, (to - from + 1).toLong())
        exchange.responseBody.use { out ->
            var at = from
            while (at <= to) {
                // Writes in 16 KB pieces. On /slow/, 15 ms after each piece gives about 16 KB per
                // 15 ms, near 1 MB/s.
                val n = minOf(16 * 1024, to - at + 1)
                out.write(body, at, n)
                at += n
                if (path.startsWith("/slow/")) Thread.sleep(15)
            }
        }
    }

    /** Waits for [done], running the view model's coroutines (main looper) meanwhile. */
    private suspend fun waitFor(done: suspend () -> Boolean) = withTimeout(30_000) {
        // A condition not met within 30 s ends `withTimeout` with a TimeoutCancellationException.
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            delay(10)
        }
    }

    /**
     * Waits for a matching row, then returns that id's current row.
     */
    private suspend fun rowOf(id: Long, until: (InProgressVideoUi) -> Boolean): InProgressVideoUi {
        waitFor { store.videosState.value.any { it.id == id.toString() && until(it) } }
        return store.videosState.value.first { it.id == id.toString() }
    }

    /**
     * The saved row stores its status as the enum's name.
     */
    private suspend fun savedStatus(id: Long, status: VideoStatus) =
        waitFor { koin.get<ProgressSourceProvider>().findByDownloadId(id)?.status == status.name }

    /**
     * The parts directory expected for a URL: a name-based UUID of its bytes under filesDir.
     */
    private fun partsDir(url: String) = File(app.filesDir, UUID.nameUUIDFromBytes(url.toByteArray()).toString())

    /**
     * Returns the download's id, as later used with `rowOf`.
     */
    private suspend fun download(path: String, name: String) =
        downloader.download("$base$path", name, dir.path, "video/*", mapOf("User-Agent" to "test"), true, true)

    @Test
    fun theChosenQualityIsDownloadedInRangedChunksOrInOneStream() = runBlocking {
        // The app's entry: a found video, its picked quality, then the download use case.
        val video = VideoModel("My clip", null, null, listOf(
            Quality("1080p", "$base/ranged/big.mp4", MediaType.Video, isSelected = true),
            Quality("360p", "$base/plain/big.mp4", MediaType.Video)), "site", headers = mapOf("Referer" to base))
        // The video is placed in the store first, so that `fetch` can find it by id.
        koin.get<VideoStore>().updateState(arrayListOf(video))
        koin.get<ContentSource>().fetch(video.id)

        // The use case added one row; its string id is the download id.
        val ranged = rowOf(store.videosState.value.single().id.toLong()) { it.status == VideoStatus.Completed }
        assertEquals(1f, ranged.progress)
        // The file name is built from the title, "My clip" becoming "My_clip_…", and keeps the
        // .mp4 suffix.
        assertTrue(ranged.fileName.startsWith("My_clip_") && ranged.fileName.endsWith(".mp4"))
        val saved = koin.get<ProgressSourceProvider>().findByDownloadId(ranged.id.toLong())!!
        assertArrayEquals(big, File(saved.destinationDirectory, saved.fileName).readBytes())
        // Four chunks of a quarter each, fetched and merged; the parts are gone afterwards.
        assertEquals(4, ranges.count { it.startsWith("/ranged/") && !it.endsWith("bytes=0-") })
        // The parts directory for the ranged URL is gone after the merge.
        assertFalse(partsDir("$base/ranged/big.mp4").exists())
        savedStatus(ranged.id.toLong(), VideoStatus.Completed)

        // /plain/ offers no Accept-Ranges, so the file arrives in one stream and still reports its
        // full size.
        val plain = rowOf(download("/plain/big.mp4", "plain.mp4")) { it.status == VideoStatus.Completed }
        assertEquals(big.size.toLong() to 1f, plain.downloadedSize to plain.progress)
        assertArrayEquals(big, File(dir, "plain.mp4").readBytes())
    }

    @Test
    fun hlsSegmentsAreMergedInPlaylistOrderAndAFailedSegmentFailsTheDownload() = runBlocking {
        // seg0–seg3 are relative to /hls/; seg4 is absolute.
        val id = download("/hls/index.m3u8", "clip.mp4")
        rowOf(id) { it.status == VideoStatus.Completed }
        // seg0 is delayed 300 ms and seg4 60 ms, so they finish in reverse order, yet the file is
        // the segments in playlist order.
        assertArrayEquals(segments.reduce { a, b -> a + b }, File(dir, "clip.mp4").readBytes())
        assertFalse(partsDir("$base/hls/index.m3u8").exists())

        // With seg3 now answering 404, the second download must fail.
        files.remove("/hls/seg3.ts")
        val failed = download("/hls/index.m3u8", "broken.mp4")
        rowOf(failed) { it.status == VideoStatus.Failed }
        // A failed HLS download leaves no output file.
        assertFalse(File(dir, "broken.mp4").exists())
    }

    @Test
    fun aPausedDownloadResumesWhereItStoppedAlsoAfterARestartAndDeleteRemovesIt() = runBlocking {
        val url = "$base/slow/big.mp4"
        // At about 1 MB/s the 3 MB file takes some seconds, leaving time to pause.
        val id = download("/slow/big.mp4", "slow.mp4")
        // The in-progress row's play/pause button.
        VideoEventHandler(koin.get<ProgressViewModel>(), 0)(rowOf(id) { it.progress > 0.2f })
        // The play/pause press must end in Paused, in the store and then in the database.
        val paused = rowOf(id) { it.status == VideoStatus.Paused }
        savedStatus(id, VideoStatus.Paused)
        // The parts on disk hold at least the bytes the row reports.
        assertTrue(partsDir(url).listFiles()!!.sumOf { it.length() } >= paused.downloadedSize)

        // A restart: a new Koin graph loads the saved row.
        stopKoin()
        // The new graph must restore the row as Paused with its progress, from the database alone.
        startKoin { androidContext(app); modules(AppModules.modules) }
        val reloaded = rowOf(id) { true }
        assertEquals(VideoStatus.Paused, reloaded.status)
        assertTrue(reloaded.downloadedSize > 0)

        // Cleared so that only requests made after the resume are checked.
        ranges.clear()
        VideoEventHandler(koin.get<ProgressViewModel>(), 0)(reloaded)
        rowOf(id) { it.status == VideoStatus.Completed }
        // The last three recorded analytics event names are checked.
        assertEquals(listOf("pause", "down_pause", "down_resume"), koin.get<FirebaseAnalytics>().events.map { it.first }.takeLast(3))
        assertArrayEquals(big, File(dir, "slow.mp4").readBytes())
        // Each chunk went on from what it held, none from its start.
        val chunkStarts = (0 until 4).map { "bytes=${it * (big.size + 3) / 4}-" }
        // Chunk i starts at i·(3,145,851 + 3)/4: 0, 786463, 1572927 and 2359390. No resumed
        // request may begin at any of these.
        assertTrue(ranges.isNotEmpty() && ranges.none { r -> chunkStarts.any { r.substringAfter(" ").startsWith(it) } })

        // The same URL as the first download, so it shares the same parts directory.
        val other = download("/slow/big.mp4", "other.mp4")
        rowOf(other) { it.progress > 0.1f }
        // Handler 1, given the id string, deletes the download.
        VideoEventHandler(koin.get<ProgressViewModel>(), 1)(other.toString())
        waitFor { store.videosState.value.none { it.id == other.toString() } }
        assertNull(koin.get<ProgressSourceProvider>().findByDownloadId(other))
        // Deletion removes the shared parts directory and the partial output.
        waitFor { !partsDir(url).exists() && !File(dir, "other.mp4").exists() }
    }
}
