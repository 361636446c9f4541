/*
 * Shows a loaded ad that is either a RewardedAd or a RewardedInterstitialAd. Each constructor
 * stores one of the two types together with an adUnitId. When shown, it finds the registered
 * AdWrapper for that id and format, wraps it in an AdShowHandler that receives full-screen events,
 * and calls the ad's own show with a ShowCallback bound to this presenter.
 */
package ads.rewarded

import adshow.AdShowHandler
import android.app.Activity
import app.ads.format.AdFormat
import app.ads.fullscreen.InterLoader
import app.ads.registry.AdRegistry
import callback.AdCallbacks
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import debug.DebugFlags
import showcallbacks.ShowCallback

class RewardedAdPresenter : InterLoader {

    @JvmField var shown = false
    /**
     * This is typed Any so that either ad type can be held, and show picks the branch with a
     * smart-cast `when`.
     */
    @JvmField val ad: Any
    @JvmField val adUnitId: String

    constructor(rewardedAd: RewardedAd, adUnitId: String) {
        this.ad = rewardedAd
        this.adUnitId = adUnitId
    }

    constructor(rewardedInter: RewardedInterstitialAd, adUnitId: String) {
        this.ad = rewardedInter
        this.adUnitId = adUnitId
    }

    override fun show(activity: Activity, adEventListener: AdCallbacks) {
        DebugFlags.enabled = true
        // The format is derived from the ad's type, so a rewarded interstitial is looked up under
        // REWARDED_INTERSTITIAL. The `!!` throws a NullPointerException if no wrapper is
        // registered for that id and format.
        val adWrapper = AdRegistry.findProvider(adUnitId, if (ad is RewardedAd) AdFormat.REWARDED else AdFormat.REWARDED_INTERSTITIAL)!!
        val adShowHandler = AdShowHandler(adWrapper, adEventListener, this, activity, 3)
        val fullScreenContentCallback = adShowHandler

        // Both branches do the same thing. They are split because the two ad classes share no
        // common type that exposes fullScreenContentCallback and show.
        when (val ad = this.ad) {
            is RewardedInterstitialAd -> {
                ad.fullScreenContentCallback = fullScreenContentCallback
                ad.show(activity, ShowCallback(27, this))
            }
            is RewardedAd -> {
                ad.fullScreenContentCallback = fullScreenContentCallback
                ad.show(activity, ShowCallback(27, this))
            }
        }
    }

}
