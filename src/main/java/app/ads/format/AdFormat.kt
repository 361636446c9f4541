package app.ads.format

/**
 * The ad formats of the plugin, one constant each; app-open ads are kept in the `currency` registry.
 */
enum class AdFormat {
    INTERSTITIAL,
    NATIVE,
    REWARDED,
    REWARDED_INTERSTITIAL,
    BANNER,
    AppOpen
}
