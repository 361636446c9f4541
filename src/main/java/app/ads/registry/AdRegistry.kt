package app.ads.registry

import android.app.Activity
import app.ads.AdWrapper
import app.ads.banner.BannerAdRegistry
import app.ads.format.AdFormat
import app.ads.fullscreen.FullscreenAdRegistry
import app.ads.interstitial.InterstitialAdRegistry
import app.ads.rewarded.RewardedAdRegistry
import app.ads.rewardedinter.RewardedInterAdRegistry
import currency.CurrencyAdRegistry

/**
 * The ad slots of one format, by ad key.
 */
open class AdRegistry<T : AdWrapper> {
    val wrappers = HashMap<String, T>()

    /**
     * A null or unknown key returns null.
     */
    fun find(adKey: String?): T? = wrappers[adKey]

    companion object {
        /**
         * The slot for [id] in the registry of [format]; null when none is registered.
         */
        @JvmStatic
        fun findProvider(id: String?, format: AdFormat): AdWrapper? {
            // Each format selects its own provider registry.
            val registry: AdRegistry<*> = when (format) {
                // The when is exhaustive over AdFormat, so a new constant will not compile until
                // it gets a registry here.
                AdFormat.INTERSTITIAL ->
                    InterstitialAdRegistry
                AdFormat.NATIVE ->
                    FullscreenAdRegistry
                AdFormat.REWARDED ->
                    RewardedAdRegistry
                AdFormat.REWARDED_INTERSTITIAL ->
                    RewardedInterAdRegistry
                AdFormat.BANNER ->
                    BannerAdRegistry
                AdFormat.AppOpen ->
                    CurrencyAdRegistry
            }
            return registry.find(id)
        }

        /**
         * Loads the ad of [providerName] for the placement [urlToLoad].
         */
        @JvmStatic
        fun openExternalLink(
            providerName: String?,
            urlToLoad: String?,
            activity: Activity,
            format: AdFormat
        ) {
            // If no provider is found, nothing is opened and no error is raised.
            findProvider(providerName, format)
                ?.requestAd(urlToLoad ?: "", activity, "", null)
        }
    }
}

/** Adds [wrapper] under its ad key, replacing an earlier slot with that key. */
fun <T : AdWrapper> AdRegistry<T>.register(wrapper: T) {
    wrappers[wrapper.adKey] = wrapper
}
