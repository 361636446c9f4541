/*
 * Callback form of a timed interstitial. It finds the controller for key and asks the session it
 * shares with ShowInterstitialAction to launch with delay and timeout. It passes a block that
 * shows the ad through the controller's presenter, with a listener from that session. Because the
 * session is shared, both actions go through one set of session state.
 */
package interstitial

import ads.plugin.AdCallback
import android.app.Activity
import app.ads.format.AdFormat
import app.ads.interstitial.InterstitialAdController
import app.ads.interstitial.InterstitialAdRegistry
import app.launch.LaunchBlock
import tracking.TrackingEvent

/**
 * Loads the interstitial of [key] within [timeout] ms, then shows it after [delay] ms.
 */
class ShowInterstitialWithTimeoutAction(
    private val placement: String,
    private val activity: Activity,
    private val key: String,
    private val delay: Long,
    private val timeout: Long,
    private val forceShow: Boolean,
    private val callback: AdCallback,
    private val callerId: String?,
    private val track: (Boolean, TrackingEvent?) -> Unit
) : () -> Unit {

    override fun invoke() {
        val controller = InterstitialAdRegistry.find(key) as InterstitialAdController
        val session = ShowInterstitialAction.session
        // If the presenter is null, the show is skipped without an error.
        session.launch(activity, placement, delay, timeout, controller, callback, LaunchBlock(callerId, 0, track)) {
            controller.presenter?.show(activity, session.createListener(forceShow, activity, controller, AdFormat.INTERSTITIAL, null, null))
        }
    }
}
