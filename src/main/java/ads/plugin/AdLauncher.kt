/*
 * Routes a full-screen ad request for a placement and key to one of several show actions. The
 * choice depends on the ad format and on whether the registry's provider for that key is ready.
 * showAd first works out a not-ready flag from AdRegistry. Then, for each supported format, it
 * checks AdDisplayGate and, only when the ad is enabled, builds an action and hands it to
 * AdCounter.execute together with the caller's tracking callback. When the gate refuses, the
 * reason is logged, trackAdImpression receives false with AdNotEnabled, and no action is built.
 * The two helpers at the end repeat the gate check themselves and give AdCounter a block that
 * builds and invokes the launch action only when AdCounter runs it.
 */
package ads.plugin

import android.app.Activity
import android.util.Log
import counter.AdCounter
import tracking.TrackingEvent
import app.ads.format.AdFormat
import app.ads.registry.AdRegistry
import ads.AdDisplayGate
import interstitial.ShowInterstitialAction
import interstitial.ShowInterstitialWithTimeoutAction
import app.launch.LaunchActivityAction
import app.launch.LaunchActivityWithTimeoutAction
import app.ads.AdLoadState

/**
 * Holds no fields, so every call builds its callbacks and actions anew and nothing carries over
 * between calls.
 */
object AdLauncher{
    /**
     * Arguments are passed on by position: callerId fills the AdCounter.execute slot that the
     * helpers name loadingMessage, and isAdTesting and forceShow fill the helpers'
     * applicationContext and keepScrollOnTap slots. The first flag given to AdCounter is true only
     * for a callerId with a non-blank character, so null, empty and whitespace-only ids all give
     * false.
     */
    fun showAd(
        placement: String,
        key: String,
        trackAdImpression: (Boolean, TrackingEvent?) -> Unit,
        activity: Activity,
        adType: AdFormat,
        isAdTesting: Boolean = false,
        forceShow: Boolean = false,
        callerId: String?,
    ) {
        // True when the ad for this key is not ready to be shown yet
        val adNotReady = when (AdShowMode.ShowIfAvailable.ordinal) {
            // The constant ordinal of AdShowMode.ShowIfAvailable picks the rule, so one rule
            // applies to every call, and ordinal 0 sends every format down the ready path.
            0 -> false
            1 -> {
                AdRegistry.findProvider(
                    key,
                    adType
                )?.let {
                    // Not ready only while the provider is mid-request; a provider in any other
                    // AdLoadState counts as ready.
                    it.adState == AdLoadState.AdRequesting
                }
            }

            2 -> {
                AdRegistry.findProvider(
                    key,
                    adType
                )?.let {
                    // Stricter rule: anything short of a loaded ad counts as not ready. A key with
                    // no provider makes let yield null, which the elvis below turns into false, so
                    // an unknown key takes the ready path under either rule.
                    !it.isAdLoaded()
                }
            }

            else -> throw NoWhenBranchMatchedException()
        } ?: false
        // Each supported format has a not-ready and a ready path, and each AdCallback across them
        // gets a different integer from 0 to 9. Launch actions end with 1 for rewarded, 2 for
        // rewarded interstitial and 0 for app open. Any other format is only logged, and
        // trackAdImpression is not called.
        when (adType) {
            AdFormat.INTERSTITIAL -> {
                // Not ready: ShowInterstitialWithTimeoutAction receives both 1000L and 8000L and
                // no isAdTesting, while the ready path below passes isAdTesting and only 1000L.
                if (adNotReady){
                    val callback = AdCallback(activity, placement, key, adType, 0)
                    val type = AdFormat.INTERSTITIAL
                    // Every isEnabled call in this object passes true last. A false result ends
                    // the branch after logging and reporting, and AdCounter is never reached.
                    if (!AdDisplayGate.isEnabled(placement, key, type, true)) {
                        val message = "Ad is not enabled Key=$key,placement=$placement,type=$type"
                        Log.e("adsPlugin", "Admob Ads:" + message)
                        trackAdImpression(false, TrackingEvent.AdNotEnabled)
                    } else {
                        // AdCounter receives the callerId flag, the id, a null pre-load callback
                        // and the tracking callback, then the action; whether and when the action
                        // runs is left to AdCounter.
                        AdCounter.execute(
                            !callerId.isNullOrBlank(),
                            callerId,
                            null,
                            trackAdImpression,
                            ShowInterstitialWithTimeoutAction(placement, activity, key, 1000L, 8000L, forceShow, callback, callerId, trackAdImpression)
                        )
                    }
                }else{
                    val callback = AdCallback(activity, placement, key, adType, 7)
                    val type = AdFormat.INTERSTITIAL
                    if (!AdDisplayGate.isEnabled(placement, key, type, true)) {
                        val message = "Ad is not enabled Key=$key,placement=$placement,type=$type"
                        Log.e("adsPlugin", "Admob Ads:" + message)
                        trackAdImpression(false, TrackingEvent.AdNotEnabled)
                    } else {
                        AdCounter.execute(
                            !callerId.isNullOrBlank(),
                            callerId,
                            null,
                            trackAdImpression,
                            ShowInterstitialAction(placement, key, activity, isAdTesting, forceShow, 1000L, callback, callerId, trackAdImpression)
                        )
                    }
                }
            }

            AdFormat.REWARDED -> {
                if (adNotReady){
                    val callback = AdCallback(activity, placement, key, adType, 8)
                    // With a null delegate, kinds 0 to 3 cast the argument to Boolean and forward
                    // nothing, so this listener only absorbs the result.
                    val listener = ForwardingCallback(2, null)
                    val type = AdFormat.REWARDED
                    if (!AdDisplayGate.isEnabled(placement, key, type, true)) {
                        val message = "Ad is not enabled Key=$key,placement=$placement,type=$type"
                        Log.e("adsPlugin", "Admob Ads:" + message)
                        trackAdImpression(false, TrackingEvent.AdNotEnabled)
                    } else {
                        // Builds the same LaunchActivityAction that the ready path gets through
                        // showRewardedAd with a 1000L delay. Only the callback integers differ: 8
                        // and 2 here, 9 and 3 there.
                        AdCounter.execute(
                            !callerId.isNullOrBlank(),
                            callerId,
                            null,
                            trackAdImpression,
                            LaunchActivityAction(placement, activity, key, 1000L, 8000L, forceShow, callback, listener, callerId, trackAdImpression, 1)
                        )
                    }
                }else{
                    // The ready rewarded path checks enablement inside showRewardedAd, unlike the
                    // other branches.
                    showRewardedAd(
                        placement,
                        key,
                        callerId,
                        activity,
                        isAdTesting,
                        forceShow,
                        1000L,
                        null,
                        AdCallback(activity, placement, key, adType, 9),
                        ForwardingCallback(3, null),
                        trackAdImpression
                    )
                }
            }

            AdFormat.REWARDED_INTERSTITIAL -> {
                if (adNotReady){
                    val callback = AdCallback(activity, placement, key, adType, 1)
                    val listener = ForwardingCallback(0, null)
                    val type = AdFormat.REWARDED_INTERSTITIAL
                    if (!AdDisplayGate.isEnabled(placement, key, type, true)) {
                        val message = "Ad is not enabled Key=$key,placement=$placement,type=$type"
                        Log.e("adsPlugin", "Admob Ads:" + message)
                        trackAdImpression(false, TrackingEvent.AdNotEnabled)
                    } else {
                        AdCounter.execute(
                            !callerId.isNullOrBlank(),
                            callerId,
                            null,
                            trackAdImpression,
                            LaunchActivityAction(placement, activity, key, 1000L, 8000L, forceShow, callback, listener, callerId, trackAdImpression, 2)
                        )
                    }
                }else{
                    // The ready rewarded interstitial goes through LaunchActivityWithTimeoutAction
                    // inside the helper, whereas the not-ready path above uses
                    // LaunchActivityAction; both end with 2.
                    showRewardedInterstitialAd(
                        placement,
                        key,
                        callerId,
                        activity,
                        isAdTesting,
                        forceShow,
                        1000L,
                        null,
                        AdCallback(activity, placement, key, adType, 2),
                        ForwardingCallback(1, null),
                        trackAdImpression
                    )
                }
            }

            AdFormat.AppOpen -> {
                // App open fills both callback slots with AdCallbacks, where the rewarded formats
                // put a ForwardingCallback in the second slot.
                if (adNotReady){
                    val callback = AdCallback(activity, placement, key, adType, 3)
                    val secondCallback = AdCallback(activity, placement, key, adType, 4)
                    val type = AdFormat.AppOpen
                    if (!AdDisplayGate.isEnabled(placement, key, type, true)) {
                        val message = "Ad is not enabled Key=$key,placement=$placement,type=$type"
                        Log.e("adsPlugin", "Admob Ads:" + message)
                        trackAdImpression(false, TrackingEvent.AdNotEnabled)
                    } else {
                        AdCounter.execute(
                            !callerId.isNullOrBlank(),
                            callerId,
                            null,
                            trackAdImpression,
                            LaunchActivityAction(placement, activity, key, 1000L, 8000L, forceShow, callback, secondCallback, callerId, trackAdImpression, 0)
                        )
                    }
                }else{
                    // The ready app open builds LaunchActivityWithTimeoutAction directly. It
                    // places isAdTesting, forceShow and 1000L in the slots that
                    // showRewardedInterstitialAd names applicationContext, keepScrollOnTap and
                    // adLoadingDelay.
                    val callback = AdCallback(activity, placement, key, adType, 5)
                    val secondCallback = AdCallback(activity, placement, key, adType, 6)
                    val type = AdFormat.AppOpen
                    if (!AdDisplayGate.isEnabled(placement, key, type, true)) {
                        val message = "Ad is not enabled Key=$key,placement=$placement,type=$type"
                        Log.e("adsPlugin", "Admob Ads:" + message)
                        trackAdImpression(false, TrackingEvent.AdNotEnabled)
                    } else {
                        AdCounter.execute(
                            !callerId.isNullOrBlank(),
                            callerId,
                            null,
                            trackAdImpression,
                            LaunchActivityWithTimeoutAction(placement, key, activity, isAdTesting, forceShow, 1000L, callback, secondCallback, callerId, trackAdImpression, 0)
                        )
                    }
                }
            }

            else -> Log.e("adsPlugin", "Admob Ads:"+"AdType:$adType is not a full screen ad")
        }
    }

    /**
     * If the gate refuses, reports a single false with AdNotEnabled and returns. Otherwise
     * AdCounter receives the message flag, the message, onPreLoad and onLoadResult, plus a block
     * that creates the action only when AdCounter invokes it.
     */
    fun showRewardedInterstitialAd(
        placement: String,
        adKey: String,
        loadingMessage: String?,
        activity: Activity,
        applicationContext: Boolean,
        keepScrollOnTap: Boolean,
        adLoadingDelay: Long,
        onPreLoad: ((Boolean) -> Unit)?,
        onStartLoading: (Boolean) -> Unit,
        onDismiss: (Boolean) -> Any?,
        onLoadResult: (Boolean, TrackingEvent?) -> Unit
    ) {
        val adType = AdFormat.REWARDED_INTERSTITIAL
        if (!AdDisplayGate.isEnabled(placement, adKey, adType, true)) {
            val message = "Ad is not enabled Key=$adKey,placement=$placement,type=$adType"
            Log.e("adsPlugin", "Admob Ads:$message")
            onLoadResult.invoke(false, TrackingEvent.AdNotEnabled)
            return
        }
        // Null, empty and whitespace-only messages all give false; only text with a non-blank
        // character turns the flag on.
        val hasLoadingMessage = !loadingMessage.isNullOrBlank()
        AdCounter.execute(hasLoadingMessage, loadingMessage, onPreLoad, onLoadResult) {
            // onLoadResult is handed both to AdCounter and to the action, so both report through
            // the same callback.
            LaunchActivityWithTimeoutAction(
                placement, adKey, activity, applicationContext, keepScrollOnTap, adLoadingDelay,
                onStartLoading, onDismiss, loadingMessage, onLoadResult, 2
            ).invoke()
        }
    }

    /**
     * The rewarded twin of showRewardedInterstitialAd: a rewarded ad has no show-only session, so
     * it goes through the rewarded launch, which shows a loaded ad after the delay.
     */
    fun showRewardedAd(
        placement: String,
        adKey: String,
        loadingMessage: String?,
        activity: Activity,
        applicationContext: Boolean,
        keepScrollOnTap: Boolean,
        adLoadingDelay: Long,
        onPreLoad: ((Boolean) -> Unit)?,
        onStartLoading: (Boolean) -> Unit,
        onDismiss: (Boolean) -> Any?,
        onLoadResult: (Boolean, TrackingEvent?) -> Unit
    ) {
        val adType = AdFormat.REWARDED
        if (!AdDisplayGate.isEnabled(placement, adKey, adType, true)) {
            val message = "Ad is not enabled Key=$adKey,placement=$placement,type=$adType"
            Log.e("adsPlugin", "Admob Ads:$message")
            onLoadResult.invoke(false, TrackingEvent.AdNotEnabled)
            return
        }
        val hasLoadingMessage = !loadingMessage.isNullOrBlank()
        // The caller's adLoadingDelay fills the fourth slot, and the fifth is fixed at 8000L.
        // keepScrollOnTap lands in the slot that showAd fills with forceShow.
        AdCounter.execute(hasLoadingMessage, loadingMessage, onPreLoad, onLoadResult) {
            LaunchActivityAction(
                placement, activity, adKey, adLoadingDelay, 8000L, keepScrollOnTap,
                onStartLoading, onDismiss, loadingMessage, onLoadResult, 1
            ).invoke()
        }
    }
}
