/*
 * Holds one shared Ktor client on the OkHttp engine and sends GET requests with it. executeGet
 * builds a request, lets a FormRequestConfigurator fill it in, then forces GET and runs it.
 * makeNetworkRequest goes through fetch, which calls back into executeGet and wraps the result.
 */
package app.network2

import app.network.FormRequestConfigurator
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

object NetworkClient {
    val json = Json {
        ignoreUnknownKeys = true
    }

    val client = HttpClient(OkHttp) {
        // Responses that are not 2xx throw ClientRequestException or ServerResponseException,
        // which fetch catches and turns into ErrorResult.
        expectSuccess = true
        install(ContentNegotiation) {
            json()
        }
    }

    suspend fun executeGet(
        url: String,
        configurator: FormRequestConfigurator
    ): HttpResponse {

        val request = HttpRequestBuilder()
        request.url(url)

        configurator(request)

        // This is set after the configurator runs, so the request is always a GET whatever method
        // the configurator chose.
        request.method = HttpMethod.Get

        return HttpStatement(request, client).execute()
    }

    /**
     * Plain GET through fetch: SuccessResult with the body text, or ErrorResult.
     */
    suspend fun makeNetworkRequest(url: String): ApiResponse {
        return fetch(url, emptyMap(), emptyMap())
    }
}
