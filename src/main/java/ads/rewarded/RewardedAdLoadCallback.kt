/*
 * Turns the outcome of a rewarded-ad load into updates on the owning RewardedAdLoader. On failure
 * it clears the loader's presenter and forwards the error. On success it wraps the ad in a
 * RewardedAdPresenter keyed by the loader's adKey, attaches a paid-event listener, and then
 * reports the response id to the loader.
 */
package ads.rewarded

import android.os.RemoteException
import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import paidevents.PaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback as AdLoadCallback

class RewardedAdLoadCallback constructor(
    @JvmField val adLoader: RewardedAdLoader
) : AdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Any presenter left from an earlier load is dropped before the loader hears of the
        // failure, so getShowable returns null afterwards.
        adLoader.presentedAd = null
        adLoader.onAdFailedToLoad(loadAdError)
    }

    override fun onAdLoaded(ad: RewardedAd) {
        adLoader.presentedAd = null
        // The loader's adKey is passed as the presenter's adUnitId, and the presenter later uses
        // it to look this loader up again in AdRegistry.
        adLoader.presentedAd = RewardedAdPresenter(ad, adLoader.adKey)

        val paidEventListener = PaidEventListener(ad.responseInfo, 6, adLoader)
        // A RemoteException here is only logged, so the loader is still told the ad loaded even
        // when paid events cannot be attached.
        try {
            ad.onPaidEventListener = paidEventListener
        } catch (e: RemoteException) {
            Log.e("adsPlugin", "#007 Could not call remote method.", e)
        }

        val responseInfo = ad.responseInfo
        val responseId = responseInfo.responseId
        // The loader is notified only after the presenter is stored, so a caller reacting to
        // onAdLoaded can already get it through getShowable.
        adLoader.onAdLoaded(responseId)
    }

}
