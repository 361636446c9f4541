package app.ads.keys

import app.splash.helper.SplashLoadingHelper

/** Run when the splash ad has loaded (kind 4); the splash has nothing to change then, the ad shows itself. */
class AdKeyTask(val kind: Int, val helper: SplashLoadingHelper) : () -> Any? {
    /**
     * Does nothing for any kind, and helper is never read.
     */
    override fun invoke(): Any? = Unit
}
