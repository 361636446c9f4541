package app.download

import app.download2.ChunkMerger
import app.download2.DownloadLogger
import app.download2.MediaProgress
import app.download2.RetryPolicy
import app.stream.StreamLink
import download2.DownloadRequest
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * One HLS download: the segments of a media playlist, each fetched by [StreamDownloadTask] into a
 * numbered file, then joined in playlist order. Progress counts whole segments.
 */
class Download(
    val client: OkHttpClient,
    val dispatcher: CoroutineDispatcher,
    val retryPolicy: RetryPolicy,
    val logger: DownloadLogger,
    private val onProgress: suspend (MediaProgress) -> Unit,
) {
    /** A segment's own byte progress is not shown; [onComplete] reports the finished segments. */
    val listener: suspend (MediaProgress) -> Unit = {}
    /**
     * This only changes inside run's one-thread context; totalChunks is set before any segment
     * starts.
     */
    var completedChunks = 0L
    private var totalChunks = 0L

    suspend fun onComplete(error: Exception?) {
        // With no error the report is Downloading with the counts so far; for example, 4 of 10
        // segments done reports 4 and 10.
        val status = if (error == null) DownStatus.Downloading else DownStatus.Failed
        onProgress(MediaProgress(status, completedChunks, totalChunks, error))
    }

    /**
     * Segments go to [outputDir] (at most [PARALLEL] at a time) and are then merged into
     * directoryPath/fileName; outputDir is removed once the file is whole.
     */
    suspend fun run(request: DownloadRequest, outputDir: File, headers: Map<String, String>) {
        val playlist = withContext(dispatcher) {
            client.newCall(Request.Builder().url(request.url).headers(headers.toHeaders()).build()).execute().use {
                // A failed playlist fetch throws before any segment is requested or counted.
                if (!it.isSuccessful) throw IllegalStateException("HTTP ${it.code} for ${request.url}")
                it.body.string()
            }
        }
        // Every non-blank line that does not start with # is a segment, kept in playlist order so
        // that index i names segment i's file.
        val links = playlist.lines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.map(::StreamLink)
        totalChunks = links.size.toLong()
        val baseUrl = request.url.substringBefore("?").substringBeforeLast("/")
        val limiter = Semaphore(PARALLEL)
        try {
            // The segment coroutines share one thread, so completedChunks++ counts every segment;
            // their transfers run on the dispatcher.
            @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
            withContext(dispatcher.limitedParallelism(1)) {
                // All segments start at once; the shared semaphore, not this list, limits the
                // transfers to PARALLEL at a time.
                links.mapIndexed { i, link ->
                    async {
                        StreamDownloadTask(
                            limiter, i, this@Download, baseUrl, link, request.fileName, outputDir,
                            headers["Referer"].orEmpty(), headers.toMutableMap(), allowFallback = true,
                        )
                    }
                }.awaitAll()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown untouched, so it is never reported as a failure.
            throw e
        } catch (e: Exception) {
            // The failure is reported with the counts reached and then rethrown; the segment files
            // stay in outputDir.
            onComplete(e)
            throw e
        }
        val destFile = File(request.directoryPath, request.fileName)
        // The result of mkdirs is ignored; a missing directory shows up as a merge failure.
        destFile.parentFile?.mkdirs()
        // A failed merge throws here, so outputDir is not deleted.
        ChunkMerger().fetchData(outputDir.path, destFile.path).getOrThrow()
        outputDir.deleteRecursively()
    }

    companion object {
        const val PARALLEL = 3
    }
}
