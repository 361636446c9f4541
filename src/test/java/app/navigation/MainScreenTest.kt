/*
 * Drives the main screen under Robolectric in two ways: a real MainActivity for the home card and
 * the exit sheet, and a bare nav graph for checking where URL-bar input leads and which screen
 * names the logger records. mainScreen builds and settles the activity. testGraph composes a
 * NavHost over the routes and passes out its controller once composition has run. The routing and
 * logging tests close the activity's own scene at once and keep the activity only as a context.
 */
package app.navigation

import android.os.Looper
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import app.tasks.RemoteConfigManager
import analytics.AnalyticsLogger
import com.downloader.videos.ninja.activities.main.MainActivity
import com.downloader.videos.ninja.navigation.Routes
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.ByteArrayInputStream
import javax.imageio.ImageIO
import kotlinx.coroutines.CoroutineScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import search.SearchEngines
import start.AppTest
import start.ScreenScene

/** The main screen: home card, exit dialog, the URL bar's rule and a screen_view per destination. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : AppTest() {
    /**
     * setup() takes the activity through create, start and resume. The main looper is then idled
     * so that work posted during startup runs before the scene advances and is read.
     */
    private fun mainScreen(): Pair<MainActivity, ScreenScene> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity to ScreenScene.of(activity).apply { shadowOf(Looper.getMainLooper()).idle(); advance() }
    }

    /** A nav host holding the destinations the URL bar and the screen logger lead to. */
    @Suppress("UNCHECKED_CAST")
    private fun testGraph(activity: MainActivity, onStart: (NavHostController) -> Unit) = ScreenScene {
        // Composables inside the graph get MainActivity as their context, whatever context
        // ScreenScene itself supplies.
        androidx.compose.runtime.CompositionLocalProvider(androidx.compose.ui.platform.LocalContext provides activity) {
            val nav = rememberNavController()
            // MainScreen is the start destination. Each body is empty because the tests read only
            // the back stack, not what a destination draws.
            NavHost(nav, Routes.MainScreen) {
                composable<Routes.MainScreen> {}
                composable<Routes.SettingScreen> {}
                composable<Routes.WebViewScreen> {}
                composable<Routes.PasteUrlScreen> {}
                composable<Routes.HistoryScreen> {}
            }
            // The effect runs after the first composition, so the controller passed to onStart
            // already has its graph set. It is keyed on nav, so it runs once for that controller.
            LaunchedEffect(nav) { onStart(nav) }
        }
    }

    @Test
    fun `the home card shows a toast for an empty link, and Back asks before exiting`() {
        val (activity, screen) = mainScreen()
        screen.use {
            assertTrue(it.texts().containsAll(listOf("Search or paste a video link", "Download", "Facebook", "Instagram", "X", "TikTok")))
            // The link field is still empty here, so Download gives a toast instead of leaving the
            // screen.
            it.click("Download")
            assertEquals("Please enter a URL", ShadowToast.getTextOfLatestToast())
            // Back goes through the dispatcher, so the screen's back handling runs; the scene is
            // advanced before the question is read.
            activity.onBackPressedDispatcher.onBackPressed()
            it.advance(30)
            assertTrue("Are you sure you want to exit?" in it.texts())
            // The question is drawn: its box holds more than the sheet's own colour.
            val question = it.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text.startsWith("Are you sure") } }.boundsInWindow
            val image = ImageIO.read(ByteArrayInputStream(it.png()))
            // Every pixel inside the question's truncated bounds is collected; a W×H box gives W·H
            // values, and an undrawn box would give one distinct colour.
            val colours = (question.left.toInt() until question.right.toInt()).flatMap { x -> (question.top.toInt() until question.bottom.toInt()).map { y -> image.getRGB(x, y) } }
            assertTrue(colours.toSet().size > 1)
            it.click("Exit")
            // Exit runs the sheet's onExit, and that call must end in finishing the activity.
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun `the URL bar opens a social link on the paste screen, a web address in the browser and text in the search engine`() {
        // The scene is closed at once; only the activity survives, as the context for NavActions
        // and the test graph.
        val (activity, _) = mainScreen().also { it.second.close() }
        lateinit var nav: NavHostController
        testGraph(activity) { nav = it }.use { scene ->
            val actions = NavActions(activity, nav, SearchEngines(GlobalContext.get().get()))
            actions.onSearchSubmit("https://www.instagram.com/reels/")
            // The whole route is compared, so both the first argument and the null second argument
            // must match.
            assertEquals(Routes.PasteUrlScreen(2, null), nav.currentBackStackEntry!!.toRoute<Routes.PasteUrlScreen>())
            actions.onSearchSubmit("https://example.org/v")
            assertEquals("https://example.org/v", nav.currentBackStackEntry!!.toRoute<Routes.WebViewScreen>().startUrl)
            actions.onSearchSubmit("cats and dogs")
            // Text that is not an address becomes a search URL with form encoding, so the spaces
            // in "cats and dogs" turn into '+'.
            assertEquals("https://www.google.com/search?q=cats+and+dogs", nav.currentBackStackEntry!!.toRoute<Routes.WebViewScreen>().startUrl)
            scene.advance()
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun `every destination logs one screen_view`() {
        val (activity, _) = mainScreen().also { it.second.close() }
        // Events logged while the activity started up are cleared, so only this test's
        // screen_views are counted.
        val analytics = FirebaseAnalytics.getInstance(activity).apply { events.clear() }
        lateinit var nav: NavHostController
        testGraph(activity) { nav = it }.use { scene ->
            val tracking = ScreenTrackingCoroutine(nav, RemoteConfigManager(), AnalyticsLogger(analytics), null)
            (tracking as (Any?, Any?) -> Any?).invoke(null, null)
            nav.navigate(Routes.SettingScreen)
            scene.advance()
            // Route arguments, in the path or the query, are not part of the name.
            for (route in listOf(Routes.HistoryScreen(true), Routes.PasteUrlScreen(2, "https://x.com/a"), Routes.WebViewScreen("https://example.org/v"))) {
                // The scene advances after each navigate, and the test expects one event for every
                // destination.
                nav.navigate(route)
                scene.advance()
            }
        }
        val screens = analytics.events.filter { it.first == "screen_view" }.map { it.second!!.getString("screen_name") }
        assertEquals(listOf("mainscreen", "settingscreen", "historyscreen", "pasteurlscreen", "webviewscreen"), screens)
    }
}
