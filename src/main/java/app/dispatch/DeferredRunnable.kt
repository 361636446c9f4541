package app.dispatch

import app.splash.ads.SplashAd
import app.splash.ads.SplashAdController

/** With no splash ad to show, the splash ends its (absent) ad after the wait (kind 4). */
class DeferredRunnable(val controller: SplashAdController, val kind: Int, val adType: SplashAd) : Runnable {
    override fun run() {
        // False marks the dismissal as not completed; the reason names the ad type.
        controller.dismissAd("Not Enabled $adType", false)
    }
}
