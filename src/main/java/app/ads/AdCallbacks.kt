package app.ads

import com.google.android.gms.ads.LoadAdError

/**
 * The ad SDK's events for one ad slot, as AdWrapper receives them.
 */
interface AdCallbacks {
    fun onAdClicked()
    fun onAdFailedToLoad(adError: LoadAdError)
    fun onAdRequested()
    fun onPaidEvent(precision: Int, value: Long, currencyCode: String)
    fun onAdShowedFullScreenContent()
    fun onAdOpened()
    fun onAdClosed()
    fun onAdImpression()
    /**
     * The slots pass the response id here, which is null when the SDK has none.
     */
    fun onAdLoaded(responseInfo: String?)
}
