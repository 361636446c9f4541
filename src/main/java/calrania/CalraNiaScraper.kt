/*
 * Posts the given url as a form field to the in-device video data endpoint and hands the outcome
 * to CalraNiaApiImpl.scrapeLink, returning its ParsedVideo. scrape builds a one-entry form map and
 * sends it on the IO dispatcher. The reply is decoded into a CalraNiaResponse, or any failure
 * becomes an ErrorResult with a message. The data of that result is then passed on.
 */
package calrania

import android.util.Log
import app.network.ApiSuccess
import app.network.ApiTarget
import app.network.ErrorResult
import app.network.HttpRequests
import app.urlparser.CalraNiaApiImpl
import com.cynero.url_parser.commons.impl.get_in_device_api.model.CalraNiaResponse
import com.cynero.framework.core.network.RequestTypes as ParserRequestTypes
import com.cynero.url_parser.models.ParsedVideo
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.http.Parameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A getter, so ApiTarget.VideoData is read on each use rather than once.
 */
private val GET_IN_DEVICE_API get() = ApiTarget.VideoData

public class CalraNiaScraper(private val url: String, private val api: CalraNiaApiImpl) {
     public suspend fun scrape(): ParsedVideo? {

        val body: Map<String, String> = mapOf("url" to url)
        Log.d("makeNetworkRequest", "makeNetworkRequest: $GET_IN_DEVICE_API")

        // Posts the map as a form body on the IO dispatcher and parses the JSON reply
        val dataResult = withContext(Dispatchers.IO) {
            try {
                val requestData = ParserRequestTypes.Post(null)
                val response = HttpRequests.sendRequest(requestData, GET_IN_DEVICE_API) {
                    Log.d("makeNetworkRequest", "request builder=$GET_IN_DEVICE_API")
                    val parameters = Parameters.build {
                        for ((key, value) in body) {
                            append(key, value)
                        }
                    }
                    it.setBody(FormDataContent(parameters))
                    Log.d("cvv", it.body.toString())
                }
                val responseBody = response.body<String>()
                Log.d("makeNetworkRequest", "Network Response:" + responseBody)
                ApiSuccess(HttpRequests.json.decodeFromString<CalraNiaResponse>(responseBody))
            } catch (e: ClientRequestException) {
                Log.d("makeNetworkRequest", "Network ClientRequestException:" + e.message)
                ErrorResult(e.message)
            } catch (e: ServerResponseException) {
                Log.d("makeNetworkRequest", "Network ServerResponseException:" + e.message)
                ErrorResult(e.message)
            } catch (e: Exception) {
                Log.d("makeNetworkRequest", "Network Exception:" + e.message)
                // Falls back to a fixed text when the exception has no message.
                ErrorResult(e.message ?: "Unknown error")
            }
        }

        val data = dataResult.data

        // The data is passed on whether the request succeeded or failed, and the second argument
        // here is always an empty list.
        return api.scrapeLink(data, emptyList())
    }
}
