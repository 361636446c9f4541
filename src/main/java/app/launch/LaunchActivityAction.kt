package app.launch

import rewarded.RewardedLoader
import ads.loaders.RewardedRegistry
import ads.plugin.ForwardingCallback
import ads.plugin.PluginCallback
import ads.rewarded.RewardedAdLoader
import ads.rewarded.RewardedAdRegistry
import ads.rewardedsessions.RewardedSessions
import ads.sessions.InterstitialSessions
import ads.sessions.LaunchCallback
import ads.units.AdRegistry
import ads.units.AdUnit
import ads.videosessions.InterstitialVideoSessions
import android.app.Activity

/**
 * kind picks the ad flow: 0 interstitial, 1 rewarded, any other value the interstitial video path.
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
    private val name: String,
    private val scope: Function2<*, *, *>,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // The unit is looked up by placementId; a missing or differently typed entry
                // throws here rather than inside the session.
                val interstitialAdUnit = AdRegistry.get(placementId) as AdUnit
                InterstitialSessions.session.launch(
                    activity,
                    adUnitId,
                    delay,
                    timeout,
                    interstitialAdUnit,
                    onSuccess as PluginCallback,
                    LaunchBlock(name, 0, scope),
                    LaunchCallback(onFailure as PluginCallback, interstitialAdUnit, activity, skipEnabled, 0)
                )
            }

            1 -> {
                val rewardedAdLoader = RewardedAdRegistry.get(placementId) as RewardedAdLoader
                RewardedSessions.session.launch(
                    activity,
                    adUnitId,
                    delay,
                    timeout,
                    rewardedAdLoader,
                    onSuccess as PluginCallback,
                    LaunchBlock(name, 2, scope),
                    LaunchCallback(rewardedAdLoader, activity, skipEnabled, onFailure as ForwardingCallback, 2)
                )
            }

            else -> {
                val rewardedLoader = RewardedRegistry.get(placementId) as RewardedLoader
                InterstitialVideoSessions.session.launch(
                    activity,
                    adUnitId,
                    delay,
                    timeout,
                    rewardedLoader,
                    onSuccess as PluginCallback,
                    LaunchBlock(name, 5, scope),
                    LaunchCallback(rewardedLoader, activity, skipEnabled, onFailure as ForwardingCallback, 3)
                )
            }
        }
    }
}
