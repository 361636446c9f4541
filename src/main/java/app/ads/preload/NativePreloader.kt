package app.ads.preload

import ads.AdDisplayGate
import android.app.Activity
import app.ads.events.AdCallback
import app.ads.format.AdFormat
import app.ads.fullscreen.FullscreenAdController
import app.ads.fullscreen.FullscreenAdRegistry
import app.ads.keys.AdKeyEntry
import app.ads.registry.register
import app.ads.requests.AdRequestProvider

/**
 * Loads a native ad ahead of the screen that shows it: the slot of [adKey] is registered on first use,
 * and the load runs only when the remote flag [remoteKey] allows it.
 */
object NativePreloader {
    fun preload(adKey: String, remoteKey: String, activity: Activity, format: AdFormat) {
        // The remote flag is checked first, so a disabled key is neither registered nor requested.
        if (!AdDisplayGate.isEnabled(remoteKey, adKey, format, true)) return
        // AdKeyEntry.valueOf throws IllegalArgumentException when adKey names no entry.
        val controller = FullscreenAdRegistry.find(adKey)
            ?: FullscreenAdController(adKey, AdKeyEntry.valueOf(adKey).adIds, AdCallback(19), AdRequestProvider(28))
                .also { FullscreenAdRegistry.register(it) }
        // remoteKey is what the slot receives as its placement key.
        controller.requestAd(remoteKey, activity, "Preload", null)
    }
}
