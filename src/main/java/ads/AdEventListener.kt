/*
 * Turns ad lifecycle callbacks into calls to the caller's lambdas, and the ad format given at
 * construction picks which lambda runs. Only show failures and dismissals do anything; the load,
 * open and click callbacks are empty. Both of those paths end by calling onAdFinished, so the
 * caller gets one final signal for each failed or dismissed show.
 */
package ads

import analytics.AnalyticsLogger
import app.ads.format.AdFormat
import android.app.Activity
import callback.AdCallbacks
import tracking.TrackingEvent

class AdEventListener(
    private val adType: AdFormat,
    private val onAdDisplayed: ((Boolean) -> Unit)? = null,
    private val onAdAttempt: ((Boolean) -> Unit)? = null,
    private val onAdFinished: (TrackingEvent?, Boolean) -> Unit,
    private val isReward: Boolean = false,
    private val analytics: AnalyticsLogger,
    private val application: Activity
) : AdCallbacks {

    override fun onAdLoaded(ref: String?) {

    }

    override fun onAdOpened(ref: String?) {
    }

    override fun onAdShowFailed(ref: String?) {
        when (adType) {
            AdFormat.AppOpen -> onAdDisplayed?.invoke(false)
            AdFormat.REWARDED_INTERSTITIAL, AdFormat.REWARDED -> onAdAttempt?.invoke(false)
            else -> {}
        }
        onAdFinished(TrackingEvent.AdShownFailed, false)
    }


    override fun onAdClicked(adKey: String) {
    }

    override fun onAdDismissed(
        adKey: String,
        completed: Boolean,
        skipped: Boolean
    ) {

        when (adType) {

            AdFormat.AppOpen -> {
                // onAdDisplayed gets false here as well, and nothing is called for an App Open
                // that is dismissed without completing.
                if (completed) {
                    onAdDisplayed?.invoke(false)
                }
            }

            // For rewarded formats, onAdAttempt receives the completed flag.
            AdFormat.REWARDED_INTERSTITIAL, AdFormat.REWARDED -> onAdAttempt?.invoke(completed)

            else -> {}
        }
        onAdFinished(null, completed)
        // The event is logged after onAdFinished, and only by listeners built with isReward set to
        // true.
        if (isReward && completed) analytics.logEvent(
            "SDK_TRUE"
        )
    }


}
