package app.launch

import rewarded.RewardedLoader
import ads.loaders.RewardedRegistry
import ads.plugin.PluginCallback
import ads.sessions.BannerSessions
import ads.sessions.LaunchCallback
import ads.units.AdRegistry
import ads.units.AdUnit
import ads.videosessions.BannerVideoSessions
import android.app.Activity

/**
 * kind 0 shows a banner from AdRegistry; any other value shows a banner video from
 * RewardedRegistry.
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
    private val name: String,
    private val scope: Function2<*, *, *>,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // typeKey is the registry key; a wrong entry type throws ClassCastException.
                val bannerAdUnit = AdRegistry.get(typeKey) as AdUnit
                BannerSessions.session.show(
                    activity,
                    adUnitId,
                    timeout,
                    bannerAdUnit,
                    showControls,
                    onSuccess as PluginCallback,
                    LaunchBlock(name, 1, scope),
                    LaunchCallback(onFailure as PluginCallback, bannerAdUnit, activity, skipEnabled, 1)
                )
            }

            else -> {
                val rewardedLoader = RewardedRegistry.get(typeKey) as RewardedLoader
                BannerVideoSessions.session.show(
                    activity,
                    adUnitId,
                    timeout,
                    rewardedLoader,
                    showControls,
                    onSuccess,
                    LaunchBlock(name, 6, scope),
                    LaunchCallback(rewardedLoader, activity, skipEnabled, onFailure, 4)
                )
            }
        }
    }
}
