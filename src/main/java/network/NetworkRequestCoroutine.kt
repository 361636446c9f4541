/*
 * Fetches the URL through HttpRequests.executeTwice with the caller's headers, logs the raw body
 * and decodes it as Twitter JSON. It returns ApiSuccess on success or ErrorResult for any
 * exception, so callers must type-check the Any result.
 */
package network

import android.util.Log
import app.network.ApiSuccess
import app.network.ErrorResult
import app.network.HttpRequests
import com.cynero.url_parser.impls.main_sites.twitter.Twitter
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException

// Suspend function to make the network request
suspend fun makeNetworkRequest(
    url: String,
    headers: MutableMap<String, String>
): Any {
    return try {
        val response1 = HttpRequests.executeTwice(url) {
            return@executeTwice headers
        }
        val body = response1.body<String>()

        Log.d("makeNetworkRequest", "Network Response:$body")
        ApiSuccess<Twitter>(
            data = HttpRequests.json.decodeFromString(Twitter.serializer(), body),
        )
    } catch (e: ClientRequestException) {
        Log.d("makeNetworkRequest", "Network ClientRequestException:" + e.message)
        ErrorResult(e.message)
    } catch (e: ServerResponseException) {
        Log.d("makeNetworkRequest", "Network ServerResponseException:" + e.message)
        ErrorResult(e.message)
    } catch (e: Exception) {
        // Catches everything else, including JSON decoding failures. The message may be null here,
        // hence the fallback text.
        Log.d("makeNetworkRequest", "Network Exception:" + e.message)
        ErrorResult(e.message ?: "Unknown error")
    }
}
