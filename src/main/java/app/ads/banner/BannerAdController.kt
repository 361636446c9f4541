/*
 * Runs the banner slot of one ad key. requestAd builds an AdView of bannerType, wires its listener
 * to the slot's event methods and starts the load. The view is kept in adView only after it loads;
 * reset destroys it and returns the slot to NoAdAvailable.
 */
package app.ads.banner

import android.app.Activity
import app.ads.AdLoadState
import app.ads.AdWrapper
import app.ads.format.AdFormat
import app.ads.fullscreen.InterLoader
import app.ads.registry.AdRegistry
import app.ads.requests.AdRequestProvider
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import listener.AdEventListener
import paidevents.PaidEventListener
import tracking.Tracker

/**
 * The banner slot of one ad key: a banner view of [bannerType] size, loaded in place.
 */
class BannerAdController(
    key: String,
    adIds: List<String>,
    val bannerType: AdSize,
    tracker: Tracker?,
    val adRequestProvider: AdRequestProvider
) : AdWrapper(key, AdFormat.BANNER, adIds, tracker) {

    var adView: AdView? = null

    override fun requestAd(placementKey: String, activity: Activity, trigger: String?, listener: AdEventListener?) {
        // A false result from loadAd, given the placement and listener, ends the request before
        // any view is made.
        if (!loadAd(placementKey, listener)) return
        val view = AdView(activity)
        view.adUnitId = rotateAdId()
        view.adSize = bannerType
        view.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // adView is set only on success, so a view that is still loading or has failed is
                // never kept.
                adView = view
                // Paid events of this response are reported through the slot with kind 0.
                view.onPaidEventListener = PaidEventListener(view.responseInfo, 0, this@BannerAdController)
                onAdLoaded(view.responseInfo?.responseId)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // A failed load drops the view kept from any earlier load.
                adView = null
                this@BannerAdController.onAdFailedToLoad(loadAdError)
            }

            override fun onAdClicked() = this@BannerAdController.onAdClicked()
            override fun onAdImpression() = this@BannerAdController.onAdImpression()
            override fun onAdOpened() = this@BannerAdController.onAdOpened()
            override fun onAdClosed() = this@BannerAdController.onAdClosed()
        }
        view.loadAd(adRequestProvider.buildRequest())
        // The slot is told of the request only after the load has started.
        onAdRequested()
    }

    override fun reset() {
        // The view is destroyed before it is dropped, and the state is cleared so the next
        // requestAd can load again.
        adView?.destroy()
        adView = null
        adState = AdLoadState.NoAdAvailable
    }

    /** A banner is shown in place, never full screen. */
    override fun getShowable(): InterLoader? = null
}

/**
 * Holds every banner slot, by ad key; AdRegistry.findProvider returns it for BANNER.
 */
object BannerAdRegistry : AdRegistry<BannerAdController>()
