package ads.rewarded

import aderrors.AdError
import adload.AdLoadCallback
import android.os.RemoteException
import app.dispatch2.AppLog
import com.google.android.gms.internal.ads.yc
import paidevents.PaidEventListener
import paidhandlers.PaidEventHandler

class RewardedAdLoadCallback constructor(
    @JvmField val adLoader: RewardedAdLoader
) : AdLoadCallback<yc>() {

    /**
     * Any earlier presenter is dropped before the failure is reported.
     */
    override fun onAdFailedToLoad(loadAdError: AdError) {
        adLoader.presentedAd = null
        adLoader.onAdFailedToLoad(loadAdError)
    }

    override fun onAdLoaded(ad: yc) {
        // Cleared first so a failure in the constructor below leaves no stale presenter behind.
        adLoader.presentedAd = null
        adLoader.presentedAd = RewardedAdPresenter(ad, adLoader.adKey)

        // The paid listener is attached after the presenter is stored; a RemoteException only logs
        // and loading still completes.
        val paidEventListener = PaidEventListener(ad, 6, adLoader)
        try {
            val paidEventSource = ad.a
            paidEventSource?.u2(PaidEventHandler(paidEventListener))
        } catch (e: RemoteException) {
            AppLog.logError("#007 Could not call remote method.", e)
        }

        // The loader is told of success only after the presenter exists, so getShowable returns
        // it.
        val responseInfo = ad.a()
        val responseId = responseInfo.a()
        adLoader.onAdLoaded(responseId)
    }

}
