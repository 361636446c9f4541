package app.holders

import app.splash.ads.SplashAdController
import app.splash.loader.SplashAdsSetup
import callback.AdCallbacks
import com.downloader.videos.ninja.activities.splash.SplashActivity

/**
 * The splash's callbacks: kind 23 is run when consent is settled and starts the splash ads; kind 24
 * hears how the splash interstitial went and, when it is gone (or could not be shown), dismisses it.
 */
class ImeHolder(val kind: Int, val target: Any) : () -> Unit, AdCallbacks {
    override fun invoke() {
        // Valid only when target is SplashActivity (kind 23); any other target makes the cast
        // throw ClassCastException.
        SplashAdsSetup(target as SplashActivity, 0).invoke()
    }

    override fun onAdLoaded(ref: String?) = Unit

    override fun onAdOpened(ref: String?) = Unit

    /**
     * A failed show dismisses with completed false, so the splash goes on without the ad.
     */
    override fun onAdShowFailed(ref: String?) {
        (target as SplashAdController).dismissAd("Splash Ad Show Failed", false)
    }

    override fun onAdClicked(adKey: String) = Unit

    override fun onAdDismissed(adKey: String, completed: Boolean, skipped: Boolean) {
        (target as SplashAdController).dismissAd(adKey, completed)
    }
}
