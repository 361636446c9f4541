/*
 * Runs one GET request against the stored URL with the given headers over a connection wrapped by
 * Firebase Performance, and returns the trimmed response body. Every success, HTTP error and
 * exception is logged through the provided logger.
 */
package app.network5

import generalinfo.AdRequestProvider
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

internal class ApiHitterCall(
    private val url: String,
    private val headers: Map<String, String>,
    private val logger: AdRequestProvider
) {

    suspend fun call(): String {

        // Declared outside the try, so finally can still disconnect a connection opened before a
        // failure.
        var openedConnection: HttpURLConnection? = null

        return try {
            val connection = FirebasePerfUrlConnection
                .instrument(URL(url).openConnection()) as HttpURLConnection
            openedConnection = connection

            connection.requestMethod = "GET"

            headers.forEach { (key, value) ->
                connection.setRequestProperty(key, value)
            }

            connection.connect()

            // Only 200 counts as success; any other code, such as 201 or 404, takes the error
            // path.
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {

                val reader = BufferedReader(InputStreamReader(connection.inputStream))
                val response = StringBuilder()

                var inputLine: String?
                while (reader.readLine().also { inputLine = it } != null) {
                    // Each line gets a newline appended, and the final trim removes the last
                    // newline together with any surrounding whitespace.
                    response.append(inputLine).append("\n")
                }
                reader.close()

                val responseResult = response.toString().trim()
                logger.log("Response $responseResult")

                return responseResult
            } else {

                logger.log("HTTP Error: ${connection.responseCode}")
                // The catch below catches this exception, so a 404 is logged as "HTTP Error: 404"
                // and then as "HTTP Exception: HTTP Error: 404" before it is rethrown.
                throw Exception("HTTP Error: ${connection.responseCode}")
            }

        } catch (e: Exception) {

            logger.log("HTTP Exception: ${e.message}")
            // Rethrows the original exception, so callers see the same failure after it has been
            // logged.
            throw e
        } finally {
            // Runs on success and on failure; it does nothing when the URL or the connection setup
            // threw before a connection was stored.
            openedConnection?.disconnect()
        }

    }
}
