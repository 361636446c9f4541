/*
 * Builds the splash ad pipeline in two stages chosen by mode. Mode 0 registers one controller per
 * non-native ad key in the registry for its format, then runs a mode-1 instance. Mode 1 preloads
 * the splash native and resets every field of the activity's SplashAdController. It then either
 * loads the splash interstitial under a timeout or posts a deferred step two seconds out.
 * activity.adsStarted lets mode 1 run only once per activity, and the registrations must be in
 * place before it looks up the interstitial controller.
 */
package app.splash.loader

import android.util.Log
import androidx.lifecycle.Lifecycle
import ads.AdDisplayGate
import app.ads.banner.BannerAdController
import app.ads.banner.BannerAdRegistry
import app.ads.events.AdCallback
import app.ads.format.AdFormat
import app.ads.fullscreen.FullscreenAdController
import app.ads.fullscreen.FullscreenAdRegistry
import app.ads.interstitial.InterstitialAdController
import app.ads.interstitial.InterstitialAdRegistry
import app.ads.keys.AdKeyEntry
import app.ads.keys.AdKeyTask
import app.ads.preload.NativePreloader
import app.ads.registry.register
import app.ads.requests.AdRequestProvider
import app.ads.rewarded.RewardedAdRegistry
import app.ads.rewardedinter.RewardedInterAdRegistry
import app.browser.SplashCallbacks
import app.config.RemoteFlags
import app.dispatch.DeferredRunnable
import app.listeners.InterLoadListener
import app.splash.ads.SplashAdRunnable
import app.splash.ads.SplashInterAd
import app.splash.ads.SplashNoneAd
import app.splash.helper.SplashLoadingHelper
import app.splash.listener.SplashLoadListener
import app.splash.ads.SplashAd
import ads.rewarded.RewardedAdLoader as RewardedAdController
import rewarded.RewardedLoader as RewardedInterAdController
import com.downloader.videos.ninja.activities.splash.SplashActivity
import currency.CurrencyAdController
import currency.CurrencyAdRegistry

/**
 * Passed around as a plain function value; mode 0 selects the registration stage, any other value
 * the loading stage.
 */
class SplashAdsSetup (val activity : SplashActivity, val mode : Int) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> startLoadingAds()
            else -> loadAds()
        }
    }

    private fun loadAds() {
        // The flag is set before any work, so a repeated call returns at once.
        if (activity.adsStarted)
            return
        activity.adsStarted = true

        // Apply Splash Native Flag
        NativePreloader.preload("CommonNative", "SplashNativePreloadEnable", activity, AdFormat.NATIVE)
        val loadingHelper = SplashLoadingHelper(activity)

        val splashAdController = activity.splashAdController
        // The flag defaults to true, so the interstitial type is chosen when no remote value
        // exists.
        val isSplashInter = RemoteFlags.getBoolean("SplashInterEnabled", true)
        val adType: SplashAd = if (isSplashInter) SplashInterAd() else SplashNoneAd
        val adLoader = SplashCallbacks(5, loadingHelper, activity, false)
        val onLoaded = AdKeyTask(4, loadingHelper)
        val lifecycle = activity.lifecycle
        val pendingRequests = AdDisplayGate.pendingRequests
        val adName = when (adType) {
            is SplashInterAd -> "SplashInter"
            SplashNoneAd -> "None"
        }
        // With SplashNoneAd the else branch below is taken whatever this returns.
        val enabled = AdDisplayGate.isEnabled("SplashInterEnabled", adName, AdFormat.INTERSTITIAL, true)
        splashAdController.adLoader = adLoader
        splashAdController.adDialog = null
        splashAdController.activity = activity
        splashAdController.adType = adType
        splashAdController.ignorePause = false
        splashAdController.lifecycle = lifecycle
        // Replaces the 8000 ms default with 10 seconds; delayMillis is set to zero.
        splashAdController.timeoutMillis = 10000L
        splashAdController.onLoaded = onLoaded
        splashAdController.delayMillis = 0L
        splashAdController.screenPaused = false
        splashAdController.timerRunning = false
        splashAdController.showOnResume = false
        // Every flag is cleared, so a leftover timerRunning cannot stop the timer below from
        // starting.
        splashAdController.splashAdFailed = false
        Log.d("adsPlugin", "Admob Ads:Show Splash Called= enable=$enabled, adType=$adType")
        val handler = splashAdController.handler
        if (enabled && adType != SplashNoneAd) {
            val controllerLifecycle = splashAdController.lifecycle
            // Only a live lifecycle gets the observer, so onPause and onResume reach the
            // controller while the activity exists.
            if (controllerLifecycle?.currentState != Lifecycle.State.DESTROYED && controllerLifecycle != null) {
                controllerLifecycle.addObserver(splashAdController)
            }
            Log.d("adsPlugin", "Admob Ads:startLoadingAds Called For Splash")
            val timeout = splashAdController.timeoutMillis
            // timerRunning was reset above, so this starts the timeout; the stored timerTask is
            // what cancelTimer removes on pause or dismissal.
            if (!splashAdController.timerRunning) {
                splashAdController.timerRunning = true
                val timerTask = SplashAdRunnable(splashAdController, 1)
                splashAdController.timerTask = timerTask
                Log.e("adsPlugin", "Admob Ads:Splash Timer started for $timeout")
                handler.postDelayed(timerTask, timeout)
            }
            val loadListener = SplashLoadListener(splashAdController, activity)
            if (splashAdController.adType is SplashInterAd) {
                val interKey = "SplashInter"
                // A missing controller goes to the listener's failure path with code -1 instead of
                // throwing.
                val interController = InterstitialAdRegistry.find(interKey) as InterstitialAdController?
                if (interController == null) {
                    loadListener.onAdFailed(
                        interKey,
                        "loadInterstitialAd adController == null, key=$interKey",
                        -1,
                        null,
                        null
                    )
                } else {
                    interController.load(
                        "SDK_TRUE",
                        activity,
                        "Splash Inter",
                        InterLoadListener(loadListener, splashAdController, interController, 17)
                    )
                }
            }
        } else {
            // Here no timer or observer is set up; a DeferredRunnable is posted two seconds later
            // instead.
            handler.postDelayed(DeferredRunnable(splashAdController, 4, adType), 2000L)
        }
    }

    // Registers an ad controller for every non-native ad key, then starts the splash ads
    private fun startLoadingAds() {
        // Invoked only after every key is registered, so loadAds can find the interstitial
        // controller.
        val next = SplashAdsSetup(activity, 1)
        val callback = AdCallback(19)
        // Native keys are skipped here; native ads are requested through NativePreloader in
        // loadAds.
        for (entry in AdKeyEntry.entries) {
            if (entry.format != AdFormat.NATIVE) {
                val key = entry.name
                // Each entry gets fresh providers. The currency controller alone uses
                // secondaryProvider, and the rewarded branch builds its own AdRequestProvider(28)
                // instead of requestProvider.
                val requestProvider = AdRequestProvider(28)
                val secondaryProvider = AdRequestProvider(29)
                val format = entry.format
                val adIds = entry.adIds
                // The branch depends on the AdFormat ordinal, so reordering its constants sends
                // keys to another registry; any ordinal above 5 throws.
                when (format.ordinal) {
                    0 -> CurrencyAdRegistry.register(
                        CurrencyAdController(key, adIds, callback, requestProvider, secondaryProvider)
                    )
                    1 -> InterstitialAdRegistry.register(
                        InterstitialAdController(key, adIds, callback, requestProvider)
                    )
                    2 -> RewardedAdRegistry.register(
                        RewardedAdController(key, adIds, callback, AdRequestProvider(28))
                    )
                    3 -> RewardedInterAdRegistry.register(
                        RewardedInterAdController(key, adIds, callback, requestProvider)
                    )
                    4 -> {
                        // A banner key without bannerType throws out of the loop, so later keys
                        // are not registered and the next stage never runs.
                        val bannerType = entry.bannerType
                            ?: throw IllegalArgumentException("Banner Ad Type Cannot Be Null For Key $key")
                        BannerAdRegistry.register(
                            BannerAdController(key, adIds, bannerType, callback, requestProvider)
                        )
                    }
                    5 -> FullscreenAdRegistry.register(
                        FullscreenAdController(key, adIds, callback, requestProvider)
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        next.invoke()
    }
}
