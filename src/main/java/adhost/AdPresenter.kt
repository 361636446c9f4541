/*
 * Wraps one loaded interstitial or app-open ad so that either kind shows through InterLoader: show
 * puts an AdShowHandler on the ad as its full-screen callback, then shows it on the given
 * activity.
 */
package adhost

import adshow.AdShowHandler
import android.app.Activity
import app.ads.AdWrapper
import app.ads.fullscreen.InterLoader
import callback.AdCallbacks
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * A loaded interstitial or app-open ad of [adWrapper], ready to show once.
 */
class AdPresenter private constructor(val ad: Any, val adWrapper: AdWrapper) : InterLoader {

    /**
     * The public constructors take only these two ad types, so the when in show always finds a
     * match.
     */
    constructor(interstitialAd: InterstitialAd, adWrapper: AdWrapper) : this(interstitialAd as Any, adWrapper)

    constructor(appOpenAd: AppOpenAd, adWrapper: AdWrapper) : this(appOpenAd as Any, adWrapper)

    override fun show(activity: Activity, callback: AdCallbacks) {
        // The handler gets this presenter, not a RewardedAdPresenter, so a dismissed ad of this
        // kind always counts as completed.
        val handler = AdShowHandler(adWrapper, callback, this, activity, 0)
        when (ad) {
            is InterstitialAd -> {
                // The callback is set before show() so no full-screen event is missed.
                ad.fullScreenContentCallback = handler
                ad.show(activity)
            }
            is AppOpenAd -> {
                ad.fullScreenContentCallback = handler
                ad.show(activity)
            }
        }
    }
}
