package listener

import app.ads.AdapterResponses

/**
 * Told how one ad slot's load went: requested, available (loaded, or already loaded) or failed.
 */
interface AdEventListener {
    fun onAdRequest(adKey: String)
    fun onAdAvailable(adKey: String, responseInfo: String?)
    /**
     * code and message come from the failed load. responseId and adapterResponses may be absent.
     */
    fun onAdError(adKey: String, message: String?, code: Int, responseId: String?, adapterResponses: List<AdapterResponses>?)
}
