package rewarded

import ads.rewarded.RewardedAdPresenter
import android.os.RemoteException
import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import paidevents.PaidEventListener
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback as AdLoadCallback

/**
 * Ad load callback for Rewarded interstitial loads.
 *
 * This class is responsible for:
 * - Handling the ad load callback.
 * - Setting the ad wrapper to loaded.
 */
class RewardedLoadCallback(val loader: RewardedLoader) : AdLoadCallback() {
  override fun onAdFailedToLoad(adError: LoadAdError) {
    // A failed load leaves no presenter, so currentShowable returns null.
    loader.currentAd = null
    loader.onAdFailedToLoad(adError)
  }

  override fun onAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) {
    val ad = rewardedInterstitialAd
    loader.currentAd = null
    loader.currentAd = RewardedAdPresenter(ad, loader.adKey)

    // attach the paid-event listener to the loaded ad
    val paidEventListener = PaidEventListener(ad.responseInfo, 10, loader)
    try {
      // A remote failure is logged without stopping the load.
      ad.onPaidEventListener = paidEventListener
    } catch (e: RemoteException) {
      Log.e("adsPlugin", "#007 Could not call remote method.", e)
    }
    // Loaded is reported even if attaching the listener failed.
    loader.onAdLoaded(ad.responseInfo.responseId)
  }
}
