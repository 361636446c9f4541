/*
 * Sends an HTTP HEAD request to the URL with the downloader's configured headers. It reports
 * whether the server advertises byte ranges and what length it declares. The connection is
 * disconnected in finally on every path.
 */
package app.download2

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CancellationException

class HeadRequest(
    private val url: String,
    private val source: ChunkedDownloader
) {
    suspend fun run(): Result<Pair<Boolean, Long>> {
        var conn: HttpURLConnection? = null
        try {
            conn = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
            conn.requestMethod = "HEAD"
            source.config.headers.forEach { k, v -> conn.setRequestProperty(k, v) }
            // The gzip default is added only when the caller set no Accept-Encoding, so a
            // configured value wins.
            if (!source.config.headers.containsKey("Accept-Encoding")) {
                conn.setRequestProperty("Accept-Encoding", "gzip")
            }
            conn.connect()

            // Only status 200 counts as success; any other code, such as 206 or 404, becomes a
            // failure.
            if (conn.responseCode == 200) {
                // A missing Accept-Ranges header means no range support; the match with bytes
                // ignores case.
                val supportsRanges = conn.getHeaderField("Accept-Ranges")
                    ?.equals("bytes", ignoreCase = true) ?: false
                // A missing or non-numeric Content-Length gives -1, meaning the size is unknown.
                val contentLength = conn.getHeaderField("Content-Length")?.toLongOrNull() ?: -1L
                return Result.success(supportsRanges to contentLength)
            } else {
                return Result.failure(Exception("HEAD request failed"))
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops instead of receiving a failed
            // Result.
            if (e is CancellationException) throw e
            return Result.failure(e)
        } finally {
            conn?.disconnect()
        }
    }
}
