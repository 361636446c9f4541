/*
 * Checks how full-screen and in-screen ad placements load and show through AdLauncher and the ad
 * registries, under Robolectric with the main looper advanced by hand. setUp clears the counter
 * registry, sets remote-config defaults that turn "PlacementOff" and "SplashNativePreloadEnable"
 * off, and builds a plain Activity. Each test then builds slots, registers them and asks
 * AdLauncher to show them, and the track lambda appends each (shown, event) report to results.
 * Order matters: a show asked for before the looper has been idled finds the request still in
 * flight and goes through the loading dialog.
 */
package ads

import ads.plugin.AdLauncher
import ads.rewarded.RewardedAdLoader
import android.app.Activity
import android.os.Looper
import app.ads.AdWrapper
import app.ads.banner.BannerAdController
import app.ads.banner.BannerAdRegistry
import app.ads.events.AdCallback
import app.ads.format.AdFormat
import app.ads.fullscreen.FullscreenAdRegistry
import app.ads.interstitial.InterstitialAdController
import app.ads.interstitial.InterstitialAdRegistry
import app.ads.keys.AdKeyManager
import app.ads.preload.NativePreloader
import app.ads.registry.AdRegistry
import app.ads.registry.register
import app.ads.requests.AdRequestProvider
import app.ads.rewarded.RewardedAdRegistry
import app.ads.rewardedinter.RewardedInterAdRegistry
import app.tasks.RemoteConfigManager
import com.google.android.gms.ads.AdSize
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import counters.CounterRegistry
import currency.CurrencyAdController
import currency.CurrencyAdRegistry
import debug.DebugFlags
import model.AdLoadResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import rewarded.RewardedLoader
import store.AdStore
import tracking.TrackingEvent
import java.time.Duration
import start.AppTest

@RunWith(RobolectricTestRunner::class)
class AdPlacementsTest : AppTest() {
    private lateinit var activity: Activity
    /**
     * Each report from a placement adds one pair, so a placement that reports twice shows up as a
     * longer list; tests clear it before each placement.
     */
    private val results = ArrayList<Pair<Boolean, TrackingEvent?>>()
    private val track: (Boolean, TrackingEvent?) -> Unit = { shown, event -> results.add(shown to event) }
    /**
     * The same two unit ids are given to every slot these tests build.
     */
    private val ids = listOf("unit-1", "unit-2")

    @Before
    fun setUp() {
        // The remote config the splash fetches.
        CounterRegistry.counters.clear()
        // The tests expect a placement key set to false to be refused with AdNotEnabled, while
        // keys absent from the defaults, such as "PlacementOn", go ahead; counters is cleared
        // first so entries left by an earlier test don't carry into this one.
        remoteDefaults(mapOf("PlacementOff" to false, "SplashNativePreloadEnable" to false))
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Sets the defaults and then runs the app's config fetch; the counter test shows the fetch
     * callback has already run when fetchConfig returns.
     */
    private fun remoteDefaults(values: Map<String, Any>) {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values)
        RemoteConfigManager().fetchConfig {}
    }

    /**
     * Moves the main looper's clock forward by millis and runs the posted work that falls due; ad
     * loads, dialogs and shows only progress through these steps.
     */
    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Each call builds one new slot per full-screen format and registers it in its format's
     * registry, where AdLauncher finds it by adKey.
     */
    private fun fullScreenSlots(): Map<AdFormat, AdWrapper> = mapOf(
        AdFormat.INTERSTITIAL to InterstitialAdController("Inter", ids, AdCallback(19), AdRequestProvider(28))
            .also { InterstitialAdRegistry.register(it) },
        AdFormat.REWARDED to RewardedAdLoader("Rewarded", ids, AdCallback(19), AdRequestProvider(28))
            .also { RewardedAdRegistry.register(it) },
        AdFormat.REWARDED_INTERSTITIAL to RewardedLoader("RewardedInter", ids, AdCallback(19), AdRequestProvider(28))
            .also { RewardedInterAdRegistry.register(it) },
        AdFormat.AppOpen to CurrencyAdController("AppOpen", ids, AdCallback(19), AdRequestProvider(28), AdRequestProvider(29))
            .also { CurrencyAdRegistry.register(it) },
    )

    @Test
    fun everyFullScreenPlacementShowsItsLoadedAdOrIsGatedOff() {
        for ((format, slot) in fullScreenSlots()) {
            slot.requestAd("Preload", activity, null, null)
            idleFor(10)
            // A 10 ms idle is enough here for the preload of every format to finish.
            assertTrue("$format loaded", slot.isAdLoaded())

            results.clear()
            // "PlacementOff" is false in the defaults, so the show is refused with AdNotEnabled
            // and the loaded ad stays for a later placement.
            AdLauncher.showAd("PlacementOff", slot.adKey, track, activity, format, callerId = null)
            assertEquals("$format gated", listOf(false to TrackingEvent.AdNotEnabled), results)
            assertTrue("$format kept for later", slot.isAdLoaded())

            results.clear()
            AdLauncher.showAd("PlacementOn", slot.adKey, track, activity, format, callerId = null)
            // The 2000 ms lets the show run to its report; true to null is a shown ad with no
            // tracking event, and the ad is used up afterwards.
            idleFor(2000)
            assertEquals("$format shown", listOf(true to null), results)
            assertFalse("$format used up", slot.isAdLoaded())
            assertFalse(DebugFlags.enabled)
        }
        // A rewarded ad that paid out its reward is reported to analytics.
        assertTrue(FirebaseAnalytics.getInstance(activity).events.any { it.first == "sdk_true" })
    }

    @Test
    fun placementWaitsForARequestInFlightBehindTheLoadingDialog() {
        // The show is asked for right after the request, without idling, so the ad is still
        // loading when AdLauncher gets it.
        val slot = fullScreenSlots().getValue(AdFormat.INTERSTITIAL)
        slot.requestAd("Preload", activity, null, null)
        AdLauncher.showAd("PlacementOn", slot.adKey, track, activity, AdFormat.INTERSTITIAL, callerId = null)

        // The latest dialog is the loading dialog the launcher opened; it stays up and nothing is
        // reported until the load ends, after 500 ms and before 2500 ms of looper time.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue("loading dialog shows", dialog.isShowing)
        idleFor(500)
        assertTrue(dialog.isShowing)
        assertTrue(results.isEmpty())
        idleFor(2000)
        assertFalse("loading dialog closes", dialog.isShowing)
        assertEquals(listOf(true to null), results)
    }

    @Test
    fun overallCounterLetsEveryMaxCounterthPlacementTryItsAd() {
        var configReady = false
        // "MaxCounter" 2 becomes the maxPoint of the "OverAllCounter" entry that the fetch builds.
        remoteDefaults(mapOf("MaxCounter" to 2))
        RemoteConfigManager().fetchConfig { configReady = true }
        assertTrue(configReady)
        assertEquals(2, CounterRegistry.counters.getValue("OverAllCounter").maxPoint)

        val slot = fullScreenSlots().getValue(AdFormat.INTERSTITIAL)
        slot.requestAd("Preload", activity, null, null)
        idleFor(10)
        // Clears results, shows once and idles long enough for the show to finish; single() fails
        // the test if the placement reported nothing or more than once.
        fun place(): Pair<Boolean, TrackingEvent?> {
            results.clear()
            AdLauncher.showAd("PlacementOn", slot.adKey, track, activity, AdFormat.INTERSTITIAL, callerId = null)
            idleFor(2000)
            return results.single()
        }
        // With maxPoint 2 only every second placement reaches the count: the first is turned away,
        // the second shows and uses up the preloaded ad, and the third starts the count again.
        assertEquals(false to TrackingEvent.CounterNotReached, place())
        assertEquals(true to null, place())
        assertEquals(false to TrackingEvent.CounterNotReached, place())
        // Reached, but the slot is empty: not shown, so the count is kept and the slot loads again.
        assertEquals(false to TrackingEvent.AdShownFailed, place())
        // The count kept from the failed fourth placement lets this one show the ad that reloaded
        // during the last idle.
        assertEquals(true to null, place())
    }

    @Test
    fun inScreenPlacementsLoadThroughTheirRegistries() {
        AdKeyManager(activity)
        // "SplashNativePreloadEnable" is false in the defaults, so this preload must leave no
        // "CommonNative" entry in the registry.
        NativePreloader.preload("CommonNative", "SplashNativePreloadEnable", activity, AdFormat.NATIVE)
        idleFor(10)
        assertNull("native preload gated off", FullscreenAdRegistry.find("CommonNative"))

        // "NativeOn" is not in the defaults, so this preload goes ahead and its loaded native ad
        // is then found by key.
        NativePreloader.preload("CommonNative", "NativeOn", activity, AdFormat.NATIVE)
        idleFor(10)
        val native = FullscreenAdRegistry.find("CommonNative")!!
        assertTrue(native.isAdLoaded())
        assertNotNull(native.nativeAd)

        // The banner is registered under "Banner" first, so openExternalLink can load it by that
        // key.
        BannerAdRegistry.register(BannerAdController("Banner", ids, AdSize(320, 50), AdCallback(19), AdRequestProvider(28)))
        AdRegistry.openExternalLink("Banner", "BannerOn", activity, AdFormat.BANNER)
        idleFor(10)
        assertNotNull(BannerAdRegistry.find("Banner")!!.adView)

        // Each request is kept for the ad debug log with how it ended.
        val loaded = AdStore.records.value.filter { it.adKey == "Banner" || it.adKey == "CommonNative" }
        // One record each for the native and the banner load: the gated-off preload left no
        // record.
        assertEquals(2, loaded.size)
        // A loadResult whose text starts with "Loaded(" marks a request that ended in a load.
        assertTrue(loaded.all { it.loadResult is AdLoadResult && it.loadResult.toString().startsWith("Loaded(") })
    }
}
