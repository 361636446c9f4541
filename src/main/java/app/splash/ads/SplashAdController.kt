/*
 * Runs one splash interstitial on the main thread. A timeout posted on the handler dismisses the
 * splash if the ad never arrives. showAd either dismisses at once for the none type or passes the
 * activity to interLoader, and dismissAd notifies adLoader, removes the lifecycle observer and
 * clears state. A pause cancels the timeout, and a resume posts a mode-0 SplashAdRunnable one
 * second later to decide again. SplashAdsSetup fills every field before adding the controller as
 * an observer.
 */
package app.splash.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.loading.LoadingDialog as AdDialog
import app.ads.fullscreen.InterLoader
import app.browser.SplashCallbacks
import app.holders.ImeHolder

class SplashAdController : DefaultLifecycleObserver {

    /**
     * Uses the main looper, so the timeout and the resume check run on the UI thread alongside the
     * lifecycle callbacks.
     */
    val handler = Handler(Looper.getMainLooper())
    var adLoader: SplashCallbacks? = null
    var lifecycle: Lifecycle? = null
    var screenPaused = false
    var ignorePause = false
    var timerRunning = false
    var showOnResume = false
    var splashAdFailed = false

    // Timer + ad config
    var timerTask: SplashAdRunnable? = null
    var timeoutMillis: Long = 8000L
    var delayMillis: Long = 1000L

    var activity: Activity? = null
    var interLoader: InterLoader? = null
    var onLoaded: (() -> Any?)? = null
    var adType: SplashAd = SplashNoneAd

    var interShowing = false

    /**
     * Clears timerRunning as well as removing the task, so the next onResume posts a new resume
     * check.
     */
    fun cancelTimer() {
        try {
            timerTask?.let {
                timerRunning = false
                handler.removeCallbacks(it)
            }
        } catch (_: Exception) { }
    }

    // Ad dismissal
    fun dismissAd(s: String, b: Boolean) {
        Log.d("adsPlugin", "Admob Ads:" + "Splash Ad onAdDismissed Called = $s")
        adLoader?.onAdDismissed(s, b, false)
        // adLoader is notified before it is nulled; afterwards a pending timeout sees adLoader
        // null and does nothing.
        adDialog = null
        timerRunning = false
        lifecycle?.removeObserver(this)
        adLoader = null
        cancelTimer()
    }


    var adDialog: AdDialog? = null

    fun showAd(activity: Activity, s: String) {
        adLoader?.onShowRequested(s)
        Log.d("adsPlugin", "Admob Ads:" + "showSplashAd Ad Type=$adType")
        val loadCallback = ImeHolder(24, this)
        when (adType) {
            is SplashNoneAd -> {
                loadCallback.onAdDismissed("None", false, false)
            }
            is SplashInterAd -> {
                // Set before show, so a resume check during the ad neither shows it again nor
                // restarts the timeout.
                interShowing = true
                interLoader?.show(activity, loadCallback)
            }
        }
    }


    override fun onResume(owner: LifecycleOwner) {
        Log.e("adsPlugin", "Admob Ads:" + "Splash Ad On Resume isScreenInPause=$screenPaused,splashAdFailed=$splashAdFailed,isHandlerRunning=$timerRunning,isInterShowing=$interShowing")
        if (screenPaused) {
            screenPaused = false
            if (!timerRunning) {
                // This resume check is not stored in timerTask, so cancelTimer does not remove it.
                handler.postDelayed(SplashAdRunnable(this, 0), 1000L)
            }
        }
    }


    override fun onPause(owner: LifecycleOwner) {
        // With ignorePause set, the timeout keeps running and onResume finds screenPaused false
        // and posts nothing.
        if (ignorePause) return
        Log.e("adsPlugin", "Admob Ads:" + "Splash Ad On Pause")
        screenPaused = true
        cancelTimer()
    }

}
