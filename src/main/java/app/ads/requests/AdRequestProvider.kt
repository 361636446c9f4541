package app.ads.requests

import com.google.android.gms.ads.AdRequest

/** Builds the ad request for each load of the slot it was given to. */
class AdRequestProvider(val kind: Int) {
    /**
     * Every call builds a new request with no extras; kind is not read here.
     */
    fun buildRequest(): AdRequest = AdRequest.Builder().build()
}
