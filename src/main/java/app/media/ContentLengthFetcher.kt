/*
 * Sends a HEAD request through Firebase Performance instrumentation and reads Content-Length as a
 * long. It returns -1 when the length is unknown or an IOException occurs.
 */
package app.media

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class ContentLengthFetcher(
    val url: String,
    val headers: Map<String, String>?
) {
    fun fetch(): Long {
        var connection: HttpURLConnection? = null
        return try {
            connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
            connection.apply {
                requestMethod = "HEAD"
                headers?.forEach { (key, value) ->
                    setRequestProperty(key, value)
                }
            }
            connection.contentLengthLong
        } catch (e: IOException) {
            -1L
        } finally {
            // Runs on success and on failure; connection is still null if opening the URL threw.
            connection?.disconnect()
        }
    }
}
