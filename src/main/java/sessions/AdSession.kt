package sessions

import ads.AdDisplayGate
import ads.AdEventListener
import analytics.AnalyticsLogger
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.ads.AdWrapper
import app.ads.AdapterResponses
import app.ads.format.AdFormat
import debug.DebugFlags
import tracking.TrackingEvent

/**
 * One full-screen placement of [adType] at a time: [launch] loads the ad (within a timeout) and then
 * shows it, [show] shows an ad that is already loaded. [listener] hears true while the placement waits
 * and false before the ad shows or the placement ends; [onResult] gets the placement's outcome once.
 */
open class AdSession(val adType: AdFormat) {
    /**
     * Main-looper handler, so the timeout and the delayed show run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    var active = false
    var startMark: Long? = null
    var listener: ((Boolean) -> Any?)? = null
    var onResult: ((Boolean, Any?) -> Any?)? = null

    /** The load timeout. */
    private val timeoutTask = Runnable {
        // Ends the session only when it is active, has a start mark and no full-screen ad is showing;
        // the mark is cleared so a second run does nothing.
        if (active && startMark != null && !DebugFlags.enabled) {
            listener?.invoke(false)
            // Delivers InstantTimeEnd through onResult and clears it before reset.
            track(TrackingEvent.InstantTimeEnd)
            startMark = null
            reset()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun launch(
        activity: Activity,
        placement: String,
        delay: Long,
        timeout: Long,
        adWrapper: AdWrapper,
        onLoading: Function1<*, *>,
        onResult: (Boolean, Any?) -> Any?,
        showAction: () -> Any?
    ) {
        // Any earlier placement is dropped first. Its result is never delivered, since close
        // clears onResult.
        close()
        active = true
        // Unchecked cast: onLoading must accept a Boolean, or the first invoke throws.
        listener = onLoading as (Boolean) -> Any?
        this.onResult = onResult
        // A non-null startMark means the load is pending. The timeout, availability and error each
        // clear it, so only the first of them acts.
        startMark = SystemClock.elapsedRealtime()
        listener?.invoke(true)
        // The timeout starts before the request, so it covers the whole load.
        handler.postDelayed(timeoutTask, timeout)
        adWrapper.requestAd(placement, activity, null, object : listener.AdEventListener {
            override fun onAdRequest(adKey: String) {}

            override fun onAdAvailable(adKey: String, responseInfo: String?) {
                // Ignores an answer that arrives after a timeout, error or close.
                if (!active || startMark == null) return
                startMark = null
                handler.removeCallbacks(timeoutTask)
                showAfter(delay, showAction)
            }

            override fun onAdError(adKey: String, message: String?, code: Int, responseId: String?, adapterResponses: List<AdapterResponses>?) {
                if (!active || startMark == null) return
                // A load error ends the placement with AdShownFailed.
                listener?.invoke(false)
                track(TrackingEvent.AdShownFailed)
                reset()
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun show(
        activity: Activity,
        placement: String,
        delay: Long,
        adWrapper: AdWrapper,
        isAdTesting: Boolean,
        onShow: Function1<*, *>,
        onResult: (Boolean, Any?) -> Any?,
        showAction: () -> Any?
    ) {
        // With a null listener this request only loads the slot; nothing waits for it.
        if (!adWrapper.isAdLoaded()) {
            // Nothing to show now: the placement goes on, and the slot loads for the next time.
            onResult(false, TrackingEvent.AdShownFailed)
            adWrapper.requestAd(placement, activity, null, null)
            return
        }
        // A refused show requests no load.
        if (!AdDisplayGate.canShowAd(adWrapper.adKey, placement, adType)) {
            onResult(false, TrackingEvent.AdShownFailed)
            return
        }
        // Closed only after both checks, so a refused show leaves a running placement untouched.
        close()
        active = true
        listener = onShow as (Boolean) -> Any?
        this.onResult = onResult
        listener?.invoke(true)
        showAfter(delay, showAction)
    }

    private fun showAfter(delay: Long, showAction: () -> Any?) {
        handler.postDelayed({
            // If the session was closed during the delay, nothing shows.
            if (active) {
                listener?.invoke(false)
                showAction()
            }
        }, delay)
    }

    /**
     * The show listener for this session's ad: its end (dismissed or failed to show) finishes the session.
     */
    @Suppress("UNCHECKED_CAST")
    fun createListener(
        shouldGetOutOfBackground: Boolean,
        activity: Activity,
        host: AdWrapper,
        adFormat: AdFormat,
        onDisplayed: Function1<*, *>?,
        onAttempt: Function1<*, *>?
    ): AdEventListener {
        // Unchecked casts: both callbacks must accept a Boolean.
        val displayed = onDisplayed as ((Boolean) -> Any?)?
        val attempt = onAttempt as ((Boolean) -> Any?)?
        return AdEventListener(
            adFormat,
            displayed?.let { { shown: Boolean -> it(shown); Unit } },
            attempt?.let { { completed: Boolean -> it(completed); Unit } },
            { event, result -> finish(event, result) },
            adFormat == AdFormat.REWARDED || adFormat == AdFormat.REWARDED_INTERSTITIAL,
            AnalyticsLogger(activity),
            activity
        )
    }

    /** The end of a shown ad, or of one that failed to show. */
    fun finish(event: TrackingEvent?, result: Boolean) {
        // The debug flag is cleared before the result is delivered.
        DebugFlags.enabled = false
        // After close, onResult is null, so this call does nothing.
        onResult?.invoke(result, null)
        // Cleared after the call so the result is delivered at most once.
        onResult = null
        close()
    }

    /** Ends the placement with false and [event] before any ad showed. */
    fun track(event: TrackingEvent) {
        // Clears onResult but not active; callers reset separately.
        onResult?.invoke(false, event)
        onResult = null
    }

    fun reset() {
        active = false
        startMark = null
        listener = null
        handler.removeCallbacks(timeoutTask)
    }

    /**
     * Unlike reset, close also drops the pending result.
     */
    fun close() {
        reset()
        onResult = null
    }
}
