/*
 * Fetches a URL, logs the raw body and decodes it into DailyMotionMetaData wrapped in ApiSuccess.
 * Every caught failure becomes an ErrorResult holding the exception message. The declared return
 * type is Any, so callers must type-check the result.
 */
package app.network4

import android.util.Log
import app.network3.RequestLogger
import app.network.ApiSuccess
import app.network.ErrorResult
import app.network.HttpRequests
import com.cynero.url_parser.impls.meta_data_links.dailymotion.models.DailyMotionMetaData
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException

suspend fun makeNetworkRequest(url: String): Any {
    return try {
        val response = HttpRequests.executeRequest(url, RequestLogger(url, 1))
        val raw = response.body<String>()
        // Logs the whole response body, whatever its size.
        Log.d("makeNetworkRequest", "Network Response:$raw")
        ApiSuccess(HttpRequests.json.decodeFromString<DailyMotionMetaData>(raw))

    } catch (e: ClientRequestException) {
        Log.d("makeNetworkRequest", "Network ClientRequestException:${e.message}")
        ErrorResult(e.message)

    } catch (e: ServerResponseException) {
        Log.d("makeNetworkRequest", "Network ServerResponseException:${e.message}")
        ErrorResult(e.message)

    } catch (e: Exception) {
        Log.d("makeNetworkRequest", "Network Exception:${e.message}")
        // A generic exception may have a null message, so "Unknown error" is used in its place.
        ErrorResult(e.message ?: "Unknown error")

    }
}
