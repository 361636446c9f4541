package app.util2

import ads.plugin.AdLauncher
import android.app.Activity
import app.ads.format.AdFormat
import app.ads.interstitial.InterstitialAdRegistry
import app.ads.keys.AdKeyEntry
import counter.AdCounter
import counters.CounterRegistry
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/** The screens' entry into the ads plugin. */
object AppUiUtils {
    /**
     * Shows the interstitial of [placement] (the SplashInter ad key) when its gate and the frequency
     * counter allow, then runs [onDone] once, whether an ad was shown or not; before the splash has set
     * the ads up there is no ad to show.
     */
    @JvmStatic
    fun showSplashInterstitial(activity: Activity, placement: String, onDone: (Any?) -> Any?) {
        // With no SplashInter interstitial registered, onDone runs at once and the launcher is not
        // called.
        if (InterstitialAdRegistry.find(AdKeyEntry.SplashInter.name) == null) {
            onDone(Unit)
            return
        }
        // Keeps onDone to a single call even if the impression callback fires more than once.
        var done = false
        AdLauncher.showAd(
            placement = placement,
            key = AdKeyEntry.SplashInter.name,
            trackAdImpression = { _, _ -> if (!done) { done = true; onDone(Unit) } },
            activity = activity,
            adType = AdFormat.INTERSTITIAL,
            callerId = null,
        )
    }

    /** Starts the "OverAllCounter" frequency counter again from zero. */
    @JvmStatic
    fun resetOverAllCounter() {
        // With no OVERALL counter registered there is nothing to reset.
        val counter = CounterRegistry.counters[AdCounter.OVERALL] ?: return
        CounterRegistry.counters[AdCounter.OVERALL] = counter.withCurrentPoint(0)
    }

    /** The image of a drawable resource (the how-to screen's close button). */
    @Composable
    @JvmStatic
    fun ShowGlideImage(resId: Int, modifier: Modifier) {
        Image(painterResource(resId), contentDescription = null, modifier = modifier)
    }
}
