/*
 * Loads app-open ads for one ad key through the Google Mobile Ads AppOpenAd API and hands the
 * loaded ad to the shared AdWrapper logic. requestAd asks the base class whether a load may start,
 * picks the next ad id and builds the request. When the load succeeds, it stores an AdPresenter in
 * the same field that reset clears and getShowable returns. CurrencyAdRegistry is the AdRegistry
 * typed for these controllers.
 */
package currency

import adhost.AdPresenter
import android.app.Activity
import app.ads.AdLoadState
import app.ads.AdWrapper
import app.ads.format.AdFormat
import app.ads.fullscreen.InterLoader
import app.ads.registry.AdRegistry
import app.ads.requests.AdRequestProvider
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import listener.AdEventListener
import paidevents.PaidEventListener
import tracking.Tracker

/**
 * The app-open slot of one ad key.
 */
class CurrencyAdController(
    key: String,
    adIds: List<String>,
    tracker: Tracker?,
    val adRequestProvider: AdRequestProvider,
    val secondaryRequestProvider: AdRequestProvider
) : AdWrapper(key, AdFormat.AppOpen, adIds, tracker) {

    @JvmField var adPresenter: AdPresenter? = null

    override fun requestAd(placementKey: String, activity: Activity, trigger: String?, listener: AdEventListener?) {
        // When loadAd returns false, the request ends before any ad is fetched and no load
        // callbacks follow.
        if (!loadAd(placementKey, listener)) return
        // rotateAdId picks this attempt's ad id from adIds, and adRequestProvider builds the
        // request that goes with it.
        AppOpenAd.load(activity, rotateAdId(), adRequestProvider.buildRequest(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                // getShowable returns this presenter, so the ad can be shown only after this
                // callback has run.
                adPresenter = AdPresenter(ad, this@CurrencyAdController)
                ad.onPaidEventListener = PaidEventListener(ad.responseInfo, 0, this@CurrencyAdController)
                onAdLoaded(ad.responseInfo.responseId)
            }

            // A failed load also drops any earlier presenter, so getShowable returns null rather
            // than an older ad.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                adPresenter = null
                onAdFailedToLoad(loadAdError)
            }
        })
        // Runs as soon as the asynchronous load has started; onAdLoaded or onAdFailedToLoad
        // arrives later.
        onAdRequested()
    }

    /**
     * Drops the loaded ad and marks the slot NoAdAvailable without starting a new load.
     */
    override fun reset() {
        adPresenter = null
        adState = AdLoadState.NoAdAvailable
    }

    /**
     * Null until a load succeeds, and null again after a failure or reset.
     */
    override fun getShowable(): InterLoader? = adPresenter
}

object CurrencyAdRegistry : AdRegistry<CurrencyAdController>()
