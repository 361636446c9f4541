/*
 * Configures a request as the block given to the request builder. It logs the URL, adds each
 * header, then sends the body as a URL-encoded form.
 */
package app.network

import android.util.Log
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.http.Parameters

/**
 * Puts the headers and the form fields on a request.
 */
class FormRequestConfigurator(
    val url: String,
    val headers: Map<String, String>,
    val body: Map<String, String>,
) : (HttpRequestBuilder) -> Unit {
    override fun invoke(builder: HttpRequestBuilder) {
        Log.d("makeNetworkRequest", "request builder=$url")
        headers.forEach { (k, v) -> builder.header(k, v) }
        // Each body pair becomes one form field. An empty map sends an empty form.
        builder.setBody(FormDataContent(Parameters.build {
            body.forEach { (k, v) -> append(k, v) }
        }))
    }
}
