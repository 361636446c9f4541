package ads.rewarded

import adcallbacks.AdCallback
import ads.AdEventListener
import adshow.AdShowHandler
import adtypes.RewardedAdShowable
import android.app.Activity
import com.google.android.gms.internal.ads.Ec_2
import com.google.android.gms.internal.ads.yc
import debug.DebugFlags
import rewarded.RewardedAdManager
import showcallbacks.ShowCallback

class RewardedAdPresenter : RewardedAdShowable {

    @JvmField var shown = false
    @JvmField val ad: Any
    @JvmField val adUnitId: String

    constructor(rewardedAd: yc, adUnitId: String) {
        this.ad = rewardedAd
        this.adUnitId = adUnitId
    }

    constructor(rewardedInter: Ec_2, adUnitId: String) {
        this.ad = rewardedInter
        this.adUnitId = adUnitId
    }

    override fun show(activity: Activity, adEventListener: AdCallback) {
        // The flag is raised before the wrapper lookup and show call, so it stays set even if
        // either throws.
        DebugFlags.showingRewarded = true
        val adWrapper = RewardedAdManager.instance.getWrapper(adUnitId)
        val adShowHandler = AdShowHandler(adWrapper, adEventListener as AdEventListener, this, activity, 3)
        val fullScreenContentCallback = adShowHandler

        // The second constructor can store a yc, but this cast requires an Ec_2, so presenting a
        // yc-backed ad throws ClassCastException here.
        val ad = this.ad as Ec_2
        ad.c.E = fullScreenContentCallback
        ad.c(activity, ShowCallback(27, this))
    }

}
