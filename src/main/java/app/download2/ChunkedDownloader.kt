package app.download2

import android.util.Log
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import download2.DownloadRequest
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import app.download.DownStatus
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * One download ("CustomDownloaderImpl"): a file fetched in parallel ranged chunks and merged, or in one
 * stream. Chunk files live in [directory] until the file is complete, so a cancelled (paused) download
 * picks up where its chunks stopped.
 */
class ChunkedDownloader(
    val client: OkHttpClient,
    val dispatcher: CoroutineDispatcher,
    val listener: suspend (MediaProgress) -> Unit,
    val retryPolicy: RetryPolicy,
    val logger: DownloadLogger,
) {
    /**
     * Set by downloadChunk before each run; download and downloadRange read its url, so calling
     * them first throws UninitializedPropertyAccessException.
     */
    lateinit var downloadRequest: DownloadRequest
    var config = DownloadConfig(emptyMap())
    /** Whether this download may be split into ranged chunks. */
    var supportsRange = true
    var allowFallback = true
    var directory: File? = null
    /**
     * -1 means the size is unknown. Then every end in downloadRange counts as "to the end of the
     * file", because any end >= -1 passes the check.
     */
    var totalBytes = -1L
    /**
     * Set when the run is cancelled; the read loop in downloadRange checks it before each buffer.
     */
    var paused = false
    var completed = false
    /**
     * A Job of its own, so download can cancel and join everything started here without touching
     * the caller's job.
     */
    val scope = CoroutineScope(dispatcher + Job())
    val callbackDispatcher = ChunkMerger()
    /**
     * Chunk writers add to it in parallel, hence atomic. It also includes the bytes chunk files
     * already held, so progress carries on from a resumed point.
     */
    private val downloadedBytes = AtomicLong()

    suspend fun download(): Result<Unit> = try {
        FileDownloadTask(this).run()
    } catch (e: CancellationException) {
        paused = true
        scope.cancel()
        // The chunk writers stop at their next check; wait for them, so a resumed run never finds a
        // chunk file that is still growing.
        withContext(NonCancellable) { scope.coroutineContext.job.join() }
        throw e
    }

    /** One file (an HLS segment) into outputDir/fileName, with the referer added to the headers. */
    suspend fun downloadChunk(
        url: String,
        fileName: String,
        outputDir: String,
        referer: String,
        headers: MutableMap<String, String>,
        allowFallback: Boolean,
        isSingleChunk: Boolean,
    ): Result<Unit> {
        // The caller's map gains the header too, because it is changed in place.
        if (referer.isNotEmpty()) headers["Referer"] = referer
        downloadRequest = DownloadRequest(url, fileName, outputDir, "video/*", headers, false)
        config = DownloadConfig(headers)
        supportsRange = !isSingleChunk
        this.allowFallback = allowFallback
        // A name-based (MD5) UUID of the url, so the same url always gets the same directory and a
        // later run finds its chunk files.
        directory = File(outputDir, UUID.nameUUIDFromBytes(url.toByteArray()).toString())
        return try {
            download()
        } catch (e: CancellationException) {
            // Rethrown so a cancel stays a cancel (a pause) and is not turned into a failure
            // result.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getLength(url: String): Result<Pair<Boolean, Long>> = RangeSupportCheck(this, url).run()

    suspend fun probeRangeSupport(url: String): Result<Pair<Boolean, Long>> = HeadRequest(url, this).run()

    /** A GET asking for "bytes=0-": 206 means ranges work, and Content-Range carries the full size. */
    suspend fun probeRangeSupportFallback(url: String): Result<Pair<Boolean, Long>> {
        if (!allowFallback) return Result.failure(Exception("fallback probe not allowed"))
        return withContext(dispatcher) {
            val conn = Ref.ObjectRef<HttpURLConnection>()
            try {
                // Wrapped for Firebase Performance monitoring; the connection behaves as a plain
                // HttpURLConnection.
                conn.element = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
                val setHeader = HeaderSetter(conn, 0)
                config.headers.forEach { (k, v) -> setHeader(k, v) }
                setHeader("Range", "bytes=0-")
                when (conn.element.responseCode) {
                    206 -> Result.success(
                        true to (conn.element.getHeaderField("Content-Range")?.substringAfterLast("/")?.toLongOrNull() ?: -1L)
                    )
                    // 200 means the server ignored Range; contentLengthLong is -1 when no length
                    // was sent.
                    200 -> Result.success(false to conn.element.contentLengthLong)
                    else -> Result.failure(Exception("Range probe failed: ${conn.element.responseCode}"))
                }
            } catch (e: IOException) {
                Result.failure(e)
            } finally {
                // The element stays unset when opening failed, hence the safe call.
                conn.element?.disconnect()
            }
        }
    }

    /** Parts of about a quarter of the file each, never smaller than [MIN_CHUNK]; ends are inclusive. */
    fun createChunks(totalBytes: Long): List<Chunk> {
        // Example: 1,000,000 bytes gives (1,000,000 + 3) / 4 = 250,000, raised to 524,288. That
        // makes two chunks: 0-524287 and 524288-999999. A size of 0 or less gives no chunks. The
        // step is never below MIN_CHUNK, so it stays positive as `step` requires.
        val size = maxOf(MIN_CHUNK, (totalBytes + CHUNKS - 1) / CHUNKS)
        return (0L until totalBytes step size).map { Chunk(it, minOf(it + size, totalBytes) - 1) }
    }

    /**
     * Bytes start..end (inclusive) into [file], continuing after what the file already holds. An end at or
     * past [totalBytes] (or unknown) means "to the end of the file"; there a server that ignores the range
     * sends the whole file again, which replaces the file's content.
     */
    suspend fun downloadRange(start: Long, end: Long, file: File) = withContext(dispatcher) {
        val toEnd = end < 0 || end >= totalBytes
        var counted = file.length()
        // Counted once per call, before the loop. A 200 reply takes it back out below.
        downloadedBytes.addAndGet(counted)
        var attempt = 0
        while (true) {
            // Recomputed on every attempt, so a retry resumes after the bytes the failed attempt
            // wrote.
            val from = start + file.length()
            // Example: chunk 524288-999999 whose file already holds 475,712 bytes gives from =
            // 1,000,000 > end, so there is nothing to fetch. A to-end part with an unknown size is
            // never skipped.
            if ((toEnd && totalBytes in 0..from && from > 0) || (!toEnd && from > end)) return@withContext
            val request = Request.Builder().url(downloadRequest.url).apply {
                config.headers.forEach { (k, v) -> header(k, v) }
                // A whole-file fetch from byte 0 sends no Range header at all.
                if (from > 0 || !toEnd) header("Range", "bytes=$from-" + if (toEnd) "" else "$end")
            }.build()
            try {
                client.newCall(request).execute().use { response ->
                    val append = response.code == 206
                    // A 200 to a bounded range would put the whole file into one chunk, so it is
                    // an error. Only a to-end part may take 200.
                    if (!response.isSuccessful || (!append && !toEnd)) throw IllegalStateException("HTTP ${response.code} for $start-$end")
                    if (!append) {
                        // The file is about to be rewritten from byte 0, so its earlier bytes
                        // leave the total.
                        downloadedBytes.addAndGet(-counted)
                        counted = 0
                    }
                    FileOutputStream(file, append).use { out ->
                        val input = response.body.byteStream()
                        val buffer = ByteArray(BUFFER)
                        while (!paused) {
                            coroutineContext.ensureActive()
                            val read = input.read(buffer)
                            if (read < 0) break
                            out.write(buffer, 0, read)
                            counted += read
                            // The reported count is the total across all chunks, not this chunk's.
                            listener(MediaProgress(DownStatus.Downloading, downloadedBytes.addAndGet(read.toLong()), totalBytes, null))
                        }
                    }
                }
                return@withContext
            } catch (e: IOException) {
                // Only IOException is retried, and the HTTP error above is not one. With
                // maxRetries 3 there are at most 4 attempts.
                if (++attempt > retryPolicy.maxRetries) throw e
                logger.d("CustomDownloaderImpl", "retry $attempt for $start-$end: ${e.message}")
                delay(retryPolicy.delayMillis)
            }
        }
    }

    /** Drops the chunk files once the file is complete; a stopped download keeps them for resuming. */
    fun cleanup() {
        // The chunk files stay unless completed is true.
        if (completed) directory?.deleteRecursively()
    }

    companion object {
        const val CHUNKS = 4
        const val MIN_CHUNK = 512 * 1024L
        const val BUFFER = 64 * 1024
    }
}

data class Chunk(val start: Long, val end: Long)

data class DownloadConfig(val headers: Map<String, String>)

data class RetryPolicy(val maxRetries: Int, val delayMillis: Long)

fun interface DownloadLogger {
    fun d(tag: String, message: String)

    companion object {
        val LOGCAT = DownloadLogger { tag, message -> Log.d(tag, message) }
    }
}

/** Joins the numbered part files of a directory (0.ext, 1.ext, …) in order into one file. */
class ChunkMerger {
    fun fetchData(chunkDirPath: String, destPath: String): Result<Unit> = runCatching {
        // listFiles gives null for a missing directory; the !! then throws, and runCatching turns
        // that into a failure. Sorting is numeric, so 10 comes after 9, not after 1.
        val parts = File(chunkDirPath).listFiles { f -> f.isFile && f.nameWithoutExtension.toIntOrNull() != null }!!
            .sortedBy { it.nameWithoutExtension.toInt() }
        // Opening destPath truncates any file already there.
        FileOutputStream(destPath).use { out -> parts.forEach { part -> part.inputStream().use { it.copyTo(out) } } }
    }
}
