/*
 * Drives the first-launch screens under Robolectric: the language screen opened from the splash,
 * onboarding, the splash's choice of next screen, and ViewOwner's consent fallback. Screens run
 * inside a ScreenScene, with settle stepping the main looper and the scene together, and the
 * app_prefs preferences are read directly to see what each screen saved. The onboarding test
 * depends on order: the first splash run goes to the language screen, and only after onboarding is
 * skipped does a second run go to the main screen.
 */
package app.language

import android.content.Context
import android.content.Intent
import android.os.Looper
import app.owner.ViewOwner
import com.downloader.videos.ninja.activities.language.LanguageActivity
import com.downloader.videos.ninja.activities.main.MainActivity
import com.downloader.videos.ninja.activities.onboarding.OnboardingActivity
import com.downloader.videos.ninja.activities.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import start.AppTest
import start.ScreenScene
import java.time.Duration

/** First launch: splash, language (saved and applied), onboarding (not shown again), main; the consent fallback. */
@RunWith(RobolectricTestRunner::class)
class LanguageOnboardingTest : AppTest() {
    /**
     * A getter, so each read fetches the preferences after the screens have written to them.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    /**
     * Each quarter-second step idles the looper 250 ms and advances the scene once, so the default
     * of one second gives four steps and 15 seconds give 60.
     */
    private fun ScreenScene.settle(seconds: Long = 1) {
        repeat((seconds * 4).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            advance(1)
        }
    }

    /** The splash registers ad slots in the process-wide registries; other tests start without them. */
    /** Runs the splash until it starts the next activity; returns that activity's class name. */
    private fun splashGoesTo(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Fifteen seconds of settling lets the splash reach the point where it starts its next
        // activity; use closes the scene afterwards.
        ScreenScene.of(splash).use { it.settle(15) }
        // Null when the splash started nothing.
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun `a chosen language is saved and the next activity runs in it`() {
        // The extra marks the language screen as opened from the splash; after Done it is expected
        // to start onboarding.
        val intent = Intent(RuntimeEnvironment.getApplication(), LanguageActivity::class.java).putExtra("fromSplash", true)
        val language = Robolectric.buildActivity(LanguageActivity::class.java, intent).setup().get()
        ScreenScene.of(language).use { screen ->
            screen.click("Français")
            screen.click("Done")
        }
        // The choice is stored under langCode as its language code, "fr" for Français.
        assertEquals("fr", prefs.getString("langCode", null))
        val next = shadowOf(language).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component?.className)
        // Onboarding is built from the very intent the language screen started, so its
        // configuration must already carry the saved locale.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        assertEquals("fr", onboarding.resources.configuration.locales[0].language)
    }

    @Test
    fun `finishing onboarding opens the main screen and the next launch skips language and onboarding`() {
        // On a fresh install the splash goes to the language screen, and the adsPlugin log shows
        // that it has shown its "SplashInter" interstitial.
        assertEquals(LanguageActivity::class.java.name, splashGoesTo())
        assertTrue(ShadowLog.getLogsForTag("adsPlugin").any { it.msg.startsWith("Admob Ads:Tracker:INTERSTITIAL shown, key=SplashInter") })
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        ScreenScene.of(onboarding).use { screen ->
            assertTrue("Download videos" in screen.texts())
            screen.click("Skip")
        }
        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component?.className)
        assertTrue(onboarding.isFinishing)
        // firstTimeOpen is false once onboarding is skipped, and the second splash run then goes
        // straight to the main screen.
        assertFalse(prefs.getBoolean("firstTimeOpen", true))
        assertEquals(MainActivity::class.java.name, splashGoesTo())
    }

    @Test
    fun `the consent fallback starts the ads only while the consent request is unanswered`() {
        var started = 0
        val owner = ViewOwner(RuntimeEnvironment.getApplication()).apply { onConsentDone = { started++ } }
        owner.consentShowing = true
        // The first run starts the ads and clears consentShowing, so the second run finds the flag
        // off and does nothing: started stays at 1.
        owner.consentFallback.run()
        owner.consentFallback.run()
        assertEquals(1, started)
        assertFalse(owner.consentShowing)
    }
}
