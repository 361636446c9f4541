/*
 * Differs from LaunchActivityAction in its inputs: it has no delay, it passes a showControls flag,
 * and it resolves the registry entry by typeKey. It calls the config's show rather than launch, so
 * the ad must already be in the registry under typeKey. Each branch builds its own LaunchBlock and
 * ShowAdAction around the scope and callbacks.
 */
package app.launch

import rewarded.RewardedLoader
import app.ads.rewardedinter.RewardedInterAdRegistry
import ads.plugin.PluginCallback
import ads.appopen.AppOpenFullScreenConfig
import ads.appopen.ShowAdAction
import currency.CurrencyAdRegistry
import currency.CurrencyAdController
import interstitialconfig.RewardedInterstitialFullScreenConfig
import android.app.Activity

/**
 * Shows a full-screen ad that is already loaded: kind 0 an app-open ad from CurrencyAdRegistry; any
 * other value a rewarded interstitial from RewardedInterAdRegistry.
 */
internal class LaunchActivityWithTimeoutAction(
    private val adUnitId: String,
    private val typeKey: String,
    private val activity: Activity,
    private val showControls: Boolean,
    private val skipEnabled: Boolean,
    private val timeout: Long,
    private val onSuccess: Function1<*, *>,
    private val onFailure: Function1<*, *>,
    private val name: String?,
    private val scope: Function2<*, *, *>,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        // Only kind 0 is matched, so every other value, including 1, takes the
        // rewarded-interstitial branch.
        when (kind) {
            0 -> {
                // The force-cast throws when typeKey has no CurrencyAdController entry.
                val bannerAdUnit = CurrencyAdRegistry.find(typeKey) as CurrencyAdController
                AppOpenFullScreenConfig.Default.show(
                    activity,
                    adUnitId,
                    timeout,
                    bannerAdUnit,
                    showControls,
                    onSuccess as PluginCallback,
                    LaunchBlock(name, 1, scope),
                    ShowAdAction(onFailure as PluginCallback, bannerAdUnit, activity, skipEnabled, 1)
                )
            }

            else -> {
                val rewardedLoader = RewardedInterAdRegistry.find(typeKey) as RewardedLoader
                RewardedInterstitialFullScreenConfig.Default.show(
                    activity,
                    adUnitId,
                    timeout,
                    rewardedLoader,
                    showControls,
                    onSuccess,
                    LaunchBlock(name, 6, scope),
                    ShowAdAction(rewardedLoader, activity, skipEnabled, onFailure, 4)
                )
            }
        }
    }
}
