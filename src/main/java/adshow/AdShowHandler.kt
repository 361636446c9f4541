package adshow

import android.app.Activity
import android.util.Log
import ads.rewarded.RewardedAdPresenter
import app.ads.AdWrapper
import callback.AdCallbacks
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * The full-screen callback of one shown ad: tells the slot and the show listener. The ad is used up
 * once it is dismissed or fails to show, so the slot drops it. A rewarded ad counts as completed
 * only when its reward was earned.
 */
class AdShowHandler(
    val adWrapper: AdWrapper,
    val listener: AdCallbacks,
    val presenter: Any?,
    val activity: Activity,
    val kind: Int
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        adWrapper.onAdShowedFullScreenContent()
        adWrapper.onAdOpened()
        listener.onAdOpened(adWrapper.adKey)
    }

    override fun onAdImpression() {
        adWrapper.onAdImpression()
    }

    override fun onAdClicked() {
        adWrapper.onAdClicked()
        listener.onAdClicked(adWrapper.adKey)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.e("adsPlugin", "Admob Ads:" + "${adWrapper.adType} Ad Failed To Show, msg=${adError.message}, Key=${adWrapper.adKey}")
        // A failed show uses the ad up, so the slot drops it before the listener hears.
        adWrapper.reset()
        listener.onAdShowFailed(adWrapper.adKey)
    }

    override fun onAdDismissedFullScreenContent() {
        adWrapper.onAdClosed()
        adWrapper.reset()
        // A presenter that is not rewarded, null included, counts as completed. A rewarded ad
        // closed before its reward gives completed false, and the third argument true.
        val completed = (presenter as? RewardedAdPresenter)?.shown ?: true
        listener.onAdDismissed(adWrapper.adKey, completed, !completed)
    }
}
