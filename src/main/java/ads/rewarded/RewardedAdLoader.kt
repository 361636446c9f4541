/*
 * Loads rewarded ads for one AdWrapper entry with the REWARDED format. Each request builds a fresh
 * RewardedAdLoadCallback, and that callback stores the resulting RewardedAdPresenter in
 * presentedAd. getShowable hands the presenter out, and reset drops it and marks no ad as
 * available.
 */
package ads.rewarded

import android.app.Activity
import app.ads.AdLoadState
import app.ads.AdWrapper
import app.ads.format.AdFormat
import app.ads.fullscreen.InterLoader
import app.ads.requests.AdRequestProvider
import com.google.android.gms.ads.rewarded.RewardedAd
import listener.AdEventListener
import tracking.Tracker

class RewardedAdLoader(
    key: String,
    adIds: List<String>,
    computeTracker: Tracker?,
    adRequestProvider: AdRequestProvider
) : AdWrapper(key, AdFormat.REWARDED, adIds, computeTracker) {

    @JvmField var presentedAd: RewardedAdPresenter? = null
    @JvmField val requestProvider: AdRequestProvider = adRequestProvider

    override fun reset() {
        // Both the presenter and the load state are cleared, so a presenter from before the reset
        // cannot be shown.
        presentedAd = null
        adState = AdLoadState.NoAdAvailable
    }

    override fun requestAd(placementKey: String, activity: Activity, triggerName: String?, adRequestListener: AdEventListener?) {
        // When loadAd returns false, nothing is loaded and onAdRequested is not called.
        if (!loadAd(placementKey, adRequestListener)) return
        // rotateAdId picks the ad unit id for this attempt. The request comes from the provider
        // that was injected through the constructor.
        RewardedAd.load(activity, rotateAdId(), requestProvider.buildRequest(), RewardedAdLoadCallback(this))
        onAdRequested()
    }

    /**
     * Returns null until a load succeeds, and again after a failure or a reset.
     */
    override fun getShowable(): InterLoader? = presentedAd

}
