package ads.rewarded

import adcallbacks.AdRequestCallback
import adtypes.AdFormat
import adtypes.RewardedAdShowable
import android.app.Activity
import app.ads.AdLoadState
import app.ads.AdWrapper
import com.google.android.gms.internal.ads.yc
import requests.AdRequestProvider
import tracking.AdTracker

class RewardedAdLoader(
    key: String,
    adIds: List<String>,
    computeTracker: AdTracker,
    adRequestProvider: AdRequestProvider
) : AdWrapper(key, AdFormat.REWARDED, adIds, computeTracker) {

    @JvmField var presentedAd: RewardedAdPresenter? = null
    @JvmField val requestProvider: AdRequestProvider = adRequestProvider

    /**
     * Dropping the presenter makes getShowable return null until the next successful load.
     */
    override fun reset() {
        presentedAd = null
        adState = AdLoadState.NoAdAvailable
    }

    override fun requestAd(placementKey: String, activity: Activity, triggerName: String, adRequestListener: AdRequestCallback) {
        // loadAd decides whether a request may start; when it refuses, nothing is sent and
        // onAdRequested is not called.
        if (!loadAd(placementKey, adRequestListener)) return
        yc.b(activity, adId, AdRequestProvider.createRequest(), RewardedAdLoadCallback(this))
        onAdRequested()
    }

    override fun getShowable(): RewardedAdShowable? = presentedAd

}
