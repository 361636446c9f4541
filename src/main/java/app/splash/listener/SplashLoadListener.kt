package app.splash.listener

import app.splash.ads.SplashAdController
import com.downloader.videos.ninja.activities.splash.SplashActivity

/** The splash interstitial's load result: a failure ends the splash ad (on resume, if the splash is paused). */
class SplashLoadListener(val controller: SplashAdController, val activity: SplashActivity) {
    fun onAdFailed(adKey: String, message: String?, code: Int, responseId: Any?, adapterResponses: Any?) {
        controller.splashAdFailed = true
        // While paused, only the flag is set and the dismiss waits for resume, which reads it.
        if (!controller.screenPaused) controller.dismissAd(adKey, false)
    }
}
