/*
 * Chooses an ad registry, a loader type and a config entry point from kind. It then hands the
 * activity, the ad unit id, the timing values, both callbacks and two freshly built wrappers to
 * that config's launch call. The callbacks are stored as untyped functions and cast only inside
 * invoke. A callback of the wrong type therefore fails when the action runs, not when it is
 * constructed.
 */
package app.launch

import rewarded.RewardedLoader
import app.ads.rewardedinter.RewardedInterAdRegistry
import ads.plugin.ForwardingCallback
import ads.plugin.PluginCallback
import ads.rewarded.RewardedAdLoader
import app.ads.rewarded.RewardedAdRegistry
import rewardedconfig.RewardedAdConfig
import ads.appopen.AppOpenAdConfig
import ads.appopen.ShowAdAction
import currency.CurrencyAdRegistry
import currency.CurrencyAdController
import interstitialconfig.RewardedInterstitialConfig
import android.app.Activity

/**
 * Loads, then shows, a full-screen ad; kind picks the ad flow: 0 app open, 1 rewarded, any other value
 * rewarded interstitial.
 */
internal class LaunchActivityAction(
    private val adUnitId: String,
    private val activity: Activity,
    private val placementId: String,
    private val delay: Long,
    private val timeout: Long,
    private val skipEnabled: Boolean,
    private val onSuccess: Function1<*, *>,
    private val onFailure: Function1<*, *>,
    private val name: String?,
    private val scope: Function2<*, *, *>,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        // Only 0 and 1 are matched exactly, so any other value, such as 7 or -1, takes the
        // rewarded-interstitial path.
        when (kind) {
            0 -> {
                // The registry result is force-cast, so a missing placement or an entry of another
                // type makes this throw before anything is launched.
                val interstitialAdUnit = CurrencyAdRegistry.find(placementId) as CurrencyAdController
                // The same order of arguments (delay before timeout, success callback, then
                // LaunchBlock, then ShowAdAction) is used in all three branches. In this branch
                // onFailure goes first into ShowAdAction, while the other branches put the loader
                // first.
                AppOpenAdConfig.Default.launch(
                    activity,
                    adUnitId,
                    delay,
                    timeout,
                    interstitialAdUnit,
                    onSuccess as PluginCallback,
                    LaunchBlock(name, 0, scope),
                    ShowAdAction(onFailure as PluginCallback, interstitialAdUnit, activity, skipEnabled, 0)
                )
            }

            1 -> {
                // This lookup uses a different registry from the one for kind 0. The same
                // placementId is resolved per ad kind.
                val rewardedAdLoader = RewardedAdRegistry.find(placementId) as RewardedAdLoader
                RewardedAdConfig.Default.launch(
                    activity,
                    adUnitId,
                    delay,
                    timeout,
                    rewardedAdLoader,
                    onSuccess as PluginCallback,
                    LaunchBlock(name, 2, scope),
                    ShowAdAction(rewardedAdLoader, activity, skipEnabled, onFailure as ForwardingCallback, 2)
                )
            }

            else -> {
                // The cast to RewardedLoader throws if the registry holds another type or nothing.
                val rewardedLoader = RewardedInterAdRegistry.find(placementId) as RewardedLoader
                RewardedInterstitialConfig.Default.launch(
                    activity,
                    adUnitId,
                    delay,
                    timeout,
                    rewardedLoader,
                    onSuccess as PluginCallback,
                    LaunchBlock(name, 5, scope),
                    ShowAdAction(rewardedLoader, activity, skipEnabled, onFailure as ForwardingCallback, 3)
                )
            }
        }
    }
}
