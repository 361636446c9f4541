package paidevents

import android.os.Bundle
import app.ads.AdWrapper
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import currency.CurrencyUpdateJob

/**
 * Hands the revenue of one loaded ad to its slot, with the ad source that served it.
 */
class PaidEventListener(
    val responseInfo: ResponseInfo?,
    val kind: Int,
    val adWrapper: AdWrapper
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        // The adapter that served the ad. Each field falls back to an empty string, and
        // credentials to an empty Bundle, when responseInfo or the adapter is absent.
        val source = responseInfo?.loadedAdapterResponseInfo
        CurrencyUpdateJob(
            adWrapper,
            adValue,
            source?.adSourceName ?: "",
            source?.adSourceId ?: "",
            source?.adSourceInstanceName ?: "",
            source?.adSourceInstanceId ?: "",
            source?.credentials ?: Bundle(),
        ).run()
    }
}
