/*
 * Runs the interstitial slot of one ad key. requestAd loads an InterstitialAd with the next unit
 * id and wraps it in an AdPresenter. getShowable hands out that presenter, whose show wires an
 * AdShowHandler. The handler calls reset on dismiss or on a failed show, so a used ad is dropped
 * and the slot can load again.
 */
package app.ads.interstitial

import adhost.AdPresenter
import android.app.Activity
import app.ads.AdLoadState
import app.ads.AdWrapper
import app.ads.format.AdFormat
import app.ads.fullscreen.InterLoader
import app.ads.registry.AdRegistry
import app.ads.requests.AdRequestProvider
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import listener.AdEventListener
import paidevents.PaidEventListener
import tracking.Tracker

/**
 * The interstitial slot of one ad key.
 */
class InterstitialAdController(
    key: String,
    adIds: List<String>,
    tracker: Tracker?,
    val adRequestProvider: AdRequestProvider
) : AdWrapper(key, AdFormat.INTERSTITIAL, adIds, tracker) {

    /**
     * Non-null only from a successful load until a failure or reset; getShowable returns it as is.
     */
    @JvmField var presenter: AdPresenter? = null

    /** Loads an interstitial for [placementKey]; the splash calls it by this name. */
    fun load(placementKey: String, activity: Activity, trigger: String?, listener: AdEventListener?) =
        requestAd(placementKey, activity, trigger, listener)

    override fun requestAd(placementKey: String, activity: Activity, trigger: String?, listener: AdEventListener?) {
        // A false result from loadAd ends the request before the SDK is called.
        if (!loadAd(placementKey, listener)) return
        InterstitialAd.load(activity, rotateAdId(), adRequestProvider.buildRequest(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                // Each loaded ad gets its own presenter, tied to this slot for its show callbacks.
                presenter = AdPresenter(ad, this@InterstitialAdController)
                // Paid events of this ad's response are reported through the slot with kind 0.
                ad.onPaidEventListener = PaidEventListener(ad.responseInfo, 0, this@InterstitialAdController)
                onAdLoaded(ad.responseInfo.responseId)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // A failed load clears any presenter from before, so getShowable returns null.
                presenter = null
                this@InterstitialAdController.onAdFailedToLoad(loadAdError)
            }
        })
        // Reported right after InterstitialAd.load is called, before its result arrives.
        onAdRequested()
    }

    override fun reset() {
        // Dropping the presenter makes getShowable return null until the next load succeeds.
        presenter = null
        adState = AdLoadState.NoAdAvailable
    }

    /**
     * Null when no ad is loaded; the caller then has nothing to show.
     */
    override fun getShowable(): InterLoader? = presenter
}

/**
 * Holds every interstitial slot, by ad key; findProvider returns it for INTERSTITIAL.
 */
object InterstitialAdRegistry : AdRegistry<InterstitialAdController>()
