package rewarded

import ads.rewarded.RewardedAdPresenter
import android.app.Activity
import app.ads.AdLoadState
import app.ads.AdWrapper
import app.ads.format.AdFormat
import app.ads.fullscreen.InterLoader
import app.ads.requests.AdRequestProvider
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import listener.AdEventListener
import tracking.Tracker

/**
 * Rewarded type specific Ad Wrapper.
 *
 * This class is responsible for:
 * - Handling the ad request.
 * - Handling the ad load callback.
 * - Setting the ad wrapper to requested.
 * - Clearing the current ad.
 */
class RewardedLoader(
  adKey: String,
  adConfigs: List<String>,
  config: Tracker?,
  val adRequestProvider: AdRequestProvider,
) : AdWrapper(adKey, AdFormat.REWARDED_INTERSTITIAL, adConfigs, config) {

  /** The current rewarded interstitial ad. */
  @JvmField var currentAd: RewardedAdPresenter? = null

  override fun reset() {
    // The presenter and the state are cleared together, so the state never claims an ad that is
    // gone.
    currentAd = null
    adState = AdLoadState.NoAdAvailable
  }

  override fun getShowable(): InterLoader? {
    return currentAd
  }

  override fun requestAd(
    placementKey: String,
    activity: Activity,
    serializedAdRequest: String?,
    loadCallback: AdEventListener?,
  ) {
    // loadAd decides whether a request may go out. When it returns false, nothing is requested and
    // the ad unit id does not rotate.
    if (!loadAd(placementKey, loadCallback)) return
    // The id rotates before each request, so repeated loads can use different unit ids.
    val unitId = rotateAdId()
    RewardedInterstitialAd.load(
      activity,
      unitId,
      adRequestProvider.buildRequest(),
      RewardedLoadCallback(this@RewardedLoader),
    )
    // This runs right after the load call is issued, before the callback reports success or
    // failure.
    onAdRequested()
  }
}
