package app.listeners

import app.ads.AdapterResponses
import app.ads.interstitial.InterstitialAdController
import app.splash.ads.SplashAdController
import app.splash.listener.SplashLoadListener
import listener.AdEventListener

/**
 * The splash interstitial's load listener (kind 17): a loaded ad is shown (on resume, if the splash is
 * paused); a failure goes to the splash's load listener.
 */
class InterLoadListener(
    val loadListener: SplashLoadListener,
    val controller: SplashAdController,
    val adController: InterstitialAdController,
    val kind: Int,
) : AdEventListener {
    override fun onAdRequest(adKey: String) = Unit

    override fun onAdAvailable(adKey: String, responseInfo: String?) {
        // Stored before any show, so a show deferred to resume still finds the ad.
        controller.interLoader = adController.getShowable()
        val activity = controller.activity
        // The ad is not shown to a paused screen or without an activity. It waits for resume
        // instead.
        if (controller.screenPaused || activity == null) {
            controller.showOnResume = true
        } else {
            controller.showAd(activity, "Splash Ad Loaded")
        }
    }

    override fun onAdError(adKey: String, message: String?, code: Int, responseId: String?, adapterResponses: List<AdapterResponses>?) {
        // Every detail of the failure is passed on unchanged.
        loadListener.onAdFailed(adKey, message, code, responseId, adapterResponses)
    }
}
