package rewarded

import adconfig.AdConfig
import adload.LoadCallback
import adrequest.AdRequestProvider
import ads.rewarded.RewardedAdPresenter
import adtypes.AdFormat
import adtypes.RewardedAdShowable
import android.app.Activity
import app.ads.AdLoadState
import app.ads.AdWrapper
import com.google.android.gms.internal.ads.Ec_2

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
  adKey: String?,
  adConfigs: List<*>?,
  config: AdConfig?,
  val adRequestProvider: AdRequestProvider,
) : AdWrapper(adKey, AdFormat.REWARDED_INTERSTITIAL, adConfigs, config) {

  /** The current rewarded interstitial ad. */
  var currentAd: RewardedAdPresenter? = null

  override fun clearAd() {
    // The presenter and the state are cleared together, so the state never claims an ad that is
    // gone.
    currentAd = null
    adState = AdLoadState.NoAdAvailable
  }

  override fun currentShowable(): RewardedAdShowable? {
    return currentAd
  }

  override fun requestAd(
    placementKey: String,
    activity: Activity,
    serializedAdRequest: String?,
    loadCallback: LoadCallback?,
  ) {
    // loadAd decides whether a request may go out. When it returns false, nothing is requested and
    // the ad unit id does not rotate.
    if (!loadAd(placementKey, loadCallback)) return
    // The id rotates before each request, so repeated loads can use different unit ids.
    val unitId = rotateAdId()
    Ec_2.b(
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
