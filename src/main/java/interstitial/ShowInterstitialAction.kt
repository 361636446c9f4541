/*
 * Runs as a no-argument callback. It looks up the interstitial controller registered under key and
 * hands it to the shared session, together with the placement, delay, callback, and a LaunchBlock
 * carrying callerId and track. It also gives the session a block that shows the ad through the
 * controller's presenter, with a listener created by the same session.
 */
package interstitial

import ads.plugin.AdCallback
import android.app.Activity
import app.ads.format.AdFormat
import app.ads.interstitial.InterstitialAdController
import app.ads.interstitial.InterstitialAdRegistry
import app.launch.LaunchBlock
import sessions.AdSession
import tracking.TrackingEvent

/**
 * Shows the interstitial of [key] that is already loaded, after [delay] ms of the loading dialog.
 */
class ShowInterstitialAction(
    private val placement: String,
    private val key: String,
    private val activity: Activity,
    private val isAdTesting: Boolean,
    private val forceShow: Boolean,
    private val delay: Long,
    private val callback: AdCallback,
    private val callerId: String?,
    private val track: (Boolean, TrackingEvent?) -> Unit
) : () -> Unit {

    override fun invoke() {
        // The cast fails if nothing is registered under key or if the registered controller is of
        // another type.
        val controller = InterstitialAdRegistry.find(key) as InterstitialAdController
        session.show(activity, placement, delay, controller, isAdTesting, callback, LaunchBlock(callerId, 7, track)) {
            controller.presenter?.show(activity, session.createListener(forceShow, activity, controller, AdFormat.INTERSTITIAL, null, null))
        }
    }

    companion object {
        /** One interstitial placement at a time. */
        val session = AdSession(AdFormat.INTERSTITIAL)
    }
}
