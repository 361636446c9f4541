package rewarded

import adclient.ContentCallbackBinder
import adcore.AdLoadError
import ads.rewarded.RewardedAdPresenter
import android.os.RemoteException
import app.dispatch2.RemoteLog
import com.google.android.gms.internal.ads.Ec_2
import fullscreen.RewardedFullScreenContentCallback
import loadcallbacks.AdLoadCallback

/**
 * Ad load callback for Rewarded interstitial loads.
 *
 * This class is responsible for:
 * - Handling the ad load callback.
 * - Setting the ad wrapper to loaded.
 */
class RewardedLoadCallback(val loader: RewardedLoader) : AdLoadCallback() {
  override fun onLoadFailed(adError: AdLoadError) {
    // A failed load leaves no presenter, so currentShowable returns null.
    loader.currentAd = null
    loader.onAdFailedToLoad(adError)
  }

  override fun onLoaded(rewardedInterstitialAd: Any?) {
    val ad = rewardedInterstitialAd as Ec_2
    loader.currentAd = null
    loader.currentAd = RewardedAdPresenter(ad, loader.adKey)

    // attach the full-screen content callback to the loaded ad
    val fullScreenCallback = RewardedFullScreenContentCallback(ad, 10, loader)
    try {
      val remote = ad.a
      // The callback is attached only when the ad's remote object exists, and a remote failure is
      // logged without stopping the load.
      remote?.u2(ContentCallbackBinder(fullScreenCallback))
    } catch (e: RemoteException) {
      RemoteLog.error("#007 Could not call remote method.", e)
    }
    // Loaded is reported even if attaching the callback failed.
    loader.onAdLoaded(ad.a().a())
  }
}
