/*
 * Work that SplashAdController posts on its handler. Mode 0 runs one second after a resume: it
 * dismisses a failed ad, shows a ready one, or restarts the timeout. Any other mode is the timeout
 * itself, which dismisses only if a loader is still attached and the timer was not cancelled.
 */
package app.splash.ads

import android.util.Log

class SplashAdRunnable (
    val controller: SplashAdController,
    val mode : Int,
) : Runnable {
    override fun run() = when(mode) {
        0 -> with(controller) {
            if (splashAdFailed) {
                dismissAd(adType.toString(), false)
            } else if (showOnResume && !interShowing) {
                activity?.let { showAd(it, "Splash Ad On Resume") }
            } else if (!interShowing && adLoader != null) {
                // Still waiting for the ad: the timeout that the pause cancelled starts again.
                timerRunning = true
                timerTask = SplashAdRunnable(this, 1).also { handler.postDelayed(it, timeoutMillis) }
            }
            Unit
        }
        else -> with(controller) {
            if (adLoader != null && timerRunning) {
                Log.e("adsPlugin", "Admob Ads:" + "Splash Time End = $timeoutMillis")
                dismissAd(adType.toString(), false)
            }
        }
    }
}
