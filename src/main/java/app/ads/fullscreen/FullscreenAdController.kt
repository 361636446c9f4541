/*
 * Runs the native slot of one ad key. requestAd starts an AdLoader with the unit id from
 * rotateAdId() and keeps the native ad it delivers. It reports loads, failures, clicks and
 * impressions to the slot. Screens read nativeAd to bind it; reset destroys the held ad and
 * returns the slot to NoAdAvailable.
 */
package app.ads.fullscreen

import android.app.Activity
import app.ads.AdLoadState
import app.ads.AdWrapper
import app.ads.format.AdFormat
import app.ads.registry.AdRegistry
import app.ads.requests.AdRequestProvider
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import listener.AdEventListener
import paidevents.PaidEventListener
import tracking.Tracker

/**
 * The native slot of one ad key: keeps the loaded native ad until a screen binds it.
 */
class FullscreenAdController(
    key: String,
    adIds: List<String>,
    tracker: Tracker?,
    val adRequestProvider: AdRequestProvider
) : AdWrapper(key, AdFormat.NATIVE, adIds, tracker) {

    var nativeAd: NativeAd? = null

    override fun requestAd(placementKey: String, activity: Activity, trigger: String?, listener: AdEventListener?) {
        // A false result from loadAd ends the request before any loader is built.
        if (!loadAd(placementKey, listener)) return
        AdLoader.Builder(activity, rotateAdId())
            .forNativeAd { ad ->
                nativeAd?.destroy()
                // Each newly delivered ad takes the place of the held one, which the line above
                // destroys.
                nativeAd = ad
                // Paid events of this ad's response are reported through the slot with kind 0.
                ad.onPaidEventListener = PaidEventListener(ad.responseInfo, 0, this)
                onAdLoaded(ad.responseInfo?.responseId)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // A failed load clears nativeAd, so no screen binds an ad held from before.
                    nativeAd = null
                    this@FullscreenAdController.onAdFailedToLoad(loadAdError)
                }

                override fun onAdClicked() = this@FullscreenAdController.onAdClicked()
                override fun onAdImpression() = this@FullscreenAdController.onAdImpression()
            })
            .build()
            .loadAd(adRequestProvider.buildRequest())
        // Runs after loadAd has been called on the built loader, so the request is reported once
        // it has started.
        onAdRequested()
    }

    override fun reset() {
        // Destroying before clearing frees the ad's resources; the cleared state lets the next
        // requestAd load again.
        nativeAd?.destroy()
        nativeAd = null
        adState = AdLoadState.NoAdAvailable
    }

    /** A native ad is shown inside a screen, never full screen. */
    override fun getShowable(): InterLoader? = null
}

/**
 * Holds every native slot, by ad key; findProvider returns it for NATIVE and NativePreloader fills
 * it.
 */
object FullscreenAdRegistry : AdRegistry<FullscreenAdController>()
