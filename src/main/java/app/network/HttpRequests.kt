/*
 * Holds one shared Ktor HttpClient on the OkHttp engine, with JSON content negotiation, INFO-level
 * logging and 15-second timeouts, and offers suspend helpers that send GET or POST calls through
 * it. The thin helpers hand back the raw HttpResponse and let the caller shape the request through
 * a builder callback. makeNetworkRequest and postRequest instead set expectSuccess, so any non-2xx
 * status throws. They read the body as a String and turn every outcome into ApiSuccess or
 * ErrorResult. Only makeNetworkRequest moves its work onto Dispatchers.IO.
 */
package app.network

import android.util.Log
import com.cynero.framework.core.network.RequestTypes
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import network.RequestType

/**
 * As an object, the client and json are created once, on first access, and every caller shares the
 * same connection pool and plugins.
 */
object HttpRequests {
    val client = HttpClient(OkHttp){
        install(ContentNegotiation){
            json()  // Ensure JSON is configured
        }
        install(Logging){
            logger = object: Logger{
                override fun log(message: String){
                    // At INFO level the plugin writes summary lines such as method, URL and
                    // status, not headers or bodies, to the debug log under the tag Logs.
                    Log.d("Logs", message)
                }
            }
            level = LogLevel.INFO
        }
        // The limits cover the whole request, connection setup and silence between socket packets;
        // going past one throws, and the two ApiResult helpers map that to ErrorResult through
        // their generic Exception branch.
        install(HttpTimeout){
            requestTimeoutMillis = 15_000L
            connectTimeoutMillis = 15_000L
            socketTimeoutMillis = 15_000L
        }
    }
    /**
     * The no-argument json() call installed above uses its own default settings, not this
     * instance.
     */
    val json = Json {
        ignoreUnknownKeys = true    // Ignore extra fields not in your data class
        prettyPrint = true          // Makes JSON easier to read
        isLenient = true            // Allow minor format mismatches
    }

    /**
     * GET on baseUrl followed by endPoint.
     */
    suspend fun execute(baseUrl: String, endPoint: String, onRequest: (HttpRequestBuilder) -> Unit): HttpResponse {
        return client.get(baseUrl + endPoint) { onRequest(this) }
    }

    /**
     * GET on the full address endPoint.
     */
    suspend fun executeRequest(endPoint: String, onRequest: (HttpRequestBuilder) -> Unit): HttpResponse {
        return client.get(endPoint) { onRequest(this) }
    }

    /**
     * GET on endPoint with the given headers; a failed first try (an exception or a status other
     * than 2xx) is made once more, and the second answer is returned as it is.
     */
    suspend fun executeTwice(endPoint: String, headers: () -> Map<String, String>): HttpResponse {
        // headers() is invoked for each attempt, so a changed header set is picked up on the
        // retry.
        val first = try {
            client.get(endPoint) { headers().forEach { (k, v) -> header(k, v) } }
        } catch (e: Exception) {
            Log.d("makeNetworkRequest", "first try failed:${e.message}")
            null
        }
        if (first != null && first.status.isSuccess()) return first
        // This try is not wrapped, so an exception here reaches the caller.
        return client.get(endPoint) { headers().forEach { (k, v) -> header(k, v) } }
    }

    /**
     * POST for RequestTypes.Post (its body, when not null, is sent as is), GET otherwise.
     */
    suspend fun sendRequest(type: RequestType, url: String, onRequest: (HttpRequestBuilder) -> Unit): HttpResponse {
        return client.request(url) {
            // Any type that is not RequestTypes.Post becomes a GET.
            method = if (type is RequestTypes.Post) HttpMethod.Post else HttpMethod.Get
            (type as? RequestTypes.Post)?.body?.let { setBody(it) }
            // onRequest runs last, so it can override the method or body set just above.
            onRequest(this)
        }
    }
    suspend fun makeNetworkRequest(url: String, formParams: Map<String, String>? = null, headers:Map<String, String>? = null ) : ApiResult{
        Log.d("makeNetworkRequest", "makeNetworkRequest: $url")
        // The request and the body read both run on the IO dispatcher, and the caller resumes with
        // the result.
        return withContext(Dispatchers.IO){
            try {
                val response: HttpResponse = client.get(url){
                    Log.d("makeNetworkRequest", "request builder=$url")

                    headers?.forEach { (k, v) -> header(k, v) }

                    // Statuses other than 2xx throw, so they reach the 4xx/5xx branches below.
                    expectSuccess = true

                    // A null formParams map adds no query parameters.
                    formParams?.forEach { (k, v) -> parameter(k, v) }
                    Log.d("cvv", this.body.toString())

                }
                // The body is read as plain text whatever its content type, and parsing is left to
                // whoever unpacks ApiSuccess.
                val data = response.body <String> ()
                Log.d("makeNetworkRequest",  "Network Response: status=${response.status}, length=${data.length}")
                ApiSuccess(data)
            } catch (e: ClientRequestException) {
                // 4xx errors
                Log.d("makeNetworkRequest",  "Network ClientRequestException:${e.message}")
                // The 4xx and 5xx catches must stay above the generic one, because both exception
                // types are also Exceptions and would otherwise be caught there.
                ErrorResult(e.message)
            } catch (e: ServerResponseException) {
                // 5xx errors
                Log.d("makeNetworkRequest",  "Network ServerResponseException:${e.message}")
                ErrorResult(e.message)
            } catch (e: Exception) {
                // other exceptions
                Log.d("makeNetworkRequest",  "Network Exception:${e.message}")
                // Only this branch needs a fallback, since Ktor's response exceptions always carry
                // a non-null message.
                ErrorResult(e.message ?: "Unknown error")
            }
        }
    }

    suspend fun postRequest(
        url: String,
        headers: Map<String, String>? = null,
        formParams: Map<String, String>,
    ): ApiResult {
        // Unlike makeNetworkRequest, there is no dispatcher switch, so this runs on the caller's
        // context.
        return try {

            val response: HttpResponse = client.post(url){
                expectSuccess = true

                // FormDataContent sends the pairs URL-encoded as
                // application/x-www-form-urlencoded; an empty map sends an empty form.
                setBody(FormDataContent(Parameters.build {
                    formParams.forEach { (k, v) -> append(k, v) }
                }))

                headers?.forEach { (k, v) -> header(k, v) }

                Log.d("cvv", this.body.toString())
            }
            val data = response.body<String>()
            Log.d("makeNetworkRequest",  "Network Response: status=${response.status}, length=${data.length}")
            ApiSuccess(data)
        } catch (e: ClientRequestException) {
            Log.d("makeNetworkRequest", "Network ClientRequestException:${e.message}")
            // 4xx and 5xx responses map to ErrorResult the same way as in makeNetworkRequest.
            ErrorResult(e.message)
        } catch (e: ServerResponseException) {
            Log.d("makeNetworkRequest", "Network ServerResponseException:${e.message}")
            ErrorResult(e.message)
        } catch (e: Exception) {
            Log.d("makeNetworkRequest", "Network Exception:${e.message}")
            ErrorResult(e.message ?: "Unknown error")
        }
    }
}
