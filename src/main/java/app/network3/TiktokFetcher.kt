/*
 * Fetches the stored URL as an endpoint of the Tiktok API target, logs the raw response text and
 * decodes it into a Tiktok model wrapped in ApiSuccess. Client errors, server errors and any other
 * Exception are logged and returned as ErrorResult, so callers get one of the two results instead
 * of a thrown Exception.
 */
package app.network3

import app.network.ApiSuccess
import app.network.ApiTarget
import app.network.ErrorResult
import app.network.HttpRequests

import android.util.Log

import com.cynero.url_parser.impls.main_sites.tiktok.Tiktok

import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.statement.HttpResponse

class TiktokFetcher(private val url: String) {

    suspend fun fetch(): Any {
        return try {
            val response: HttpResponse = HttpRequests.execute(
                baseUrl  = ApiTarget.Tiktok,
                endPoint = url,
                onRequest = RequestLogger(url, 0)
            )
            val rawbody: String = response.body()
            Log.d("makeNetworkRequest", "Network Response:$rawbody")
            // A decoding failure thrown here is handled by the general Exception branch below.
            ApiSuccess(HttpRequests.json.decodeFromString<Tiktok>(rawbody))
        } catch (e: ClientRequestException) {
            Log.d("makeNetworkRequest", "Network ClientRequestException:${e.message}")
            ErrorResult(e.message)
        } catch (e: ServerResponseException) {
            Log.d("makeNetworkRequest", "Network ServerResponseException:${e.message}")
            ErrorResult(e.message)
        } catch (e: Exception) {
            Log.d("makeNetworkRequest", "Network Exception:${e.message}")
            // A general exception's message can be null, so a fixed text takes its place.
            ErrorResult(e.message ?: "Unknown error")
        }
    }
}
