package app.splash.ads

/** The splash screen's ad: an interstitial, or none (the splash moves on after a short wait). */
sealed class SplashAd

class SplashInterAd : SplashAd() {
    override fun toString() = "SplashInter"
}

/**
 * A single shared instance, so it can be compared by identity.
 */
object SplashNoneAd : SplashAd() {
    override fun toString() = "None"
}
