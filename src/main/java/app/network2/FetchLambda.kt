/*
 * Runs a form-configured GET through NetworkClient and turns every outcome into an ApiResponse
 * instead of throwing. On success the body is read as text, logged and wrapped in SuccessResult.
 * Client errors (4xx) and server errors (5xx), which the client raises as exceptions because
 * expectSuccess is on, become ErrorResult with the exception message, as does any other failure.
 */
package app.network2

import android.util.Log
import app.network.FormRequestConfigurator
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException

suspend fun fetch(
    url: String,
    headers: Map<String, String>,
    requestBody: Map<String, String>
): ApiResponse {
    return try {

        val response = NetworkClient.executeGet(
            url = url,
            configurator = FormRequestConfigurator(url, headers,requestBody)
        )

        // A null body fails the cast and is reported through the generic Exception branch
        val raw: String = response.body()
        Log.d("makeNetworkRequest", "Network Response:" + raw)
        SuccessResult(raw)

    } catch (e: ClientRequestException) {
        Log.d("makeNetworkRequest", "Network ClientRequestException:" + e.message)
        ErrorResult(e.message)
    } catch (e: ServerResponseException) {
        Log.d("makeNetworkRequest", "Network ServerResponseException:" + e.message)
        ErrorResult(e.message)
    } catch (e: Exception) {
        Log.d("makeNetworkRequest", "Network Exception:" + e.message)
        // A generic exception can have a null message, so a fixed fallback keeps the ErrorResult
        // text non-null.
        ErrorResult(e.message ?: "Unknown error")
    }
}
