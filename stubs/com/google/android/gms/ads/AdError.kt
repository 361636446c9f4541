// Stand-in for Play services ads' AdError, LoadAdError, ResponseInfo, AdapterResponseInfo
// (com.google.android.gms:play-services-ads): plain value holders.
package com.google.android.gms.ads

import android.os.Bundle

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString(): String = "{ Code: $code, Message: $message, Domain: $domain }"
}

class LoadAdError(code: Int, message: String, domain: String, val responseInfo: ResponseInfo?) :
    AdError(code, message, domain) {
    override fun toString(): String = super.toString() + ", Response Info: " + responseInfo
}

class ResponseInfo(
    val responseId: String?,
    val adapterResponses: List<AdapterResponseInfo>,
    val loadedAdapterResponseInfo: AdapterResponseInfo?
) {
    override fun toString(): String = "{ Response ID: $responseId, Adapter Responses: $adapterResponses }"
}

class AdapterResponseInfo(
    val adapterClassName: String,
    val latencyMillis: Long,
    val adError: AdError?,
    val credentials: Bundle,
    val adSourceName: String,
    val adSourceId: String,
    val adSourceInstanceName: String,
    val adSourceInstanceId: String
)
