package app.ads.format

/**
 * The ad formats of the plugin, one constant each; app-open ads are kept in the `currency` registry.
 * SplashAdsSetup picks each key's registry by ordinal, in this order.
 */
enum class AdFormat {
    /**
     * Order matters, because reordering the constants changes which registry SplashAdsSetup picks.
     */
    AppOpen,
    INTERSTITIAL,
    REWARDED,
    REWARDED_INTERSTITIAL,
    BANNER,
    NATIVE
}
