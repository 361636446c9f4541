/*
 * A function object passed as a request hook: each call logs the stored builder description and
 * then the builder's current body, under two separate log tags.
 */
package app.network3

import android.util.Log

import io.ktor.client.request.HttpRequestBuilder

class RequestLogger(
    val builderInfo: String,
    val index: Int,
) : (HttpRequestBuilder) -> Unit {
    override fun invoke(builder: HttpRequestBuilder) {
        when (index) {
            0 -> Log.d("makeNetworkRequest", "request builder=$builderInfo")
            else -> Log.d("makeNetworkRequest", "request builder=$builderInfo")
        }
        Log.d("cvv", builder.body.toString())
    }
}
