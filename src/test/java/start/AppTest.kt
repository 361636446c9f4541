package start

import app.ads.banner.BannerAdRegistry
import app.ads.fullscreen.FullscreenAdRegistry
import app.ads.interstitial.InterstitialAdRegistry
import app.ads.rewarded.RewardedAdRegistry
import app.ads.rewardedinter.RewardedInterAdRegistry
import currency.CurrencyAdRegistry
import org.junit.After
import org.koin.core.context.stopKoin
import java.util.Locale

/**
 * Robolectric creates the manifest's Application (AppClass) for every test, and AppClass starts Koin;
 * Koin's global context and the ad registries outlive the test, so they are reset after each one.
 */
abstract class AppTest {
    /**
     * The locale is taken when the test instance is built, before the test runs. A locale the app
     * sets is then undone.
     */
    private val locale = Locale.getDefault()

    @After
    fun stopApp() {
        // Koin refuses to start while a global context exists, so the next test's Application
        // needs it stopped.
        stopKoin()
        Locale.setDefault(locale)
        // The ad registries are process-wide; a splash run fills them.
        listOf(
            InterstitialAdRegistry, FullscreenAdRegistry, BannerAdRegistry, RewardedAdRegistry, RewardedInterAdRegistry, CurrencyAdRegistry,
        ).forEach { it.wrappers.clear() }
    }
}
