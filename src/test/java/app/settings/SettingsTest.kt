/*
 * Tests the settings screen reached from the main screen, checking both what it shows and what its
 * choices change later. `settings` opens the main activity and its Settings page for a block,
 * while the local `settle`, `tap` and `type` run the main looper and the scene clock after each
 * action. `graph` builds a `NavHost` whose controller is handed out through `onStart`, so a test
 * can call `NavActions` itself and read the resulting route. The tests cover the saved search
 * engine across a restart, the chosen download folder used by a real download from a local
 * `HttpServer`, the feedback message and mail intent, and where the how-to screen's continue leads
 * after the interstitial.
 */
package app.settings

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Environment
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import androidx.navigation.NavDestination.Companion.hasRoute
import counters.CounterRegistry
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import app.ads.interstitial.InterstitialAdController
import app.ads.interstitial.InterstitialAdRegistry
import app.feedback.ui.FeedbackViewModel
import app.media.PreferencesStore
import app.navigation.FolderAndHowToRouteBuilder
import app.navigation.MainScreenNavigation
import app.navigation.NavActions
import app.tasks.RemoteConfigManager
import com.cynero.domain.models.Quality
import com.cynero.domain.models.VideoModel
import com.cynero.presentation.screens.feedback_screen.FeedbackScreenState
import com.downloader.videos.ninja.activities.language.LanguageActivity
import com.downloader.videos.ninja.activities.main.MainActivity
import com.downloader.videos.ninja.activities.splash.SplashActivity
import com.downloader.videos.ninja.navigation.Routes
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import media.MediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import search.SearchEngines
import source.ProgressSourceProvider
import start.AppTest
import start.ScreenScene
import store.ProgressStore
import status.VideoStatus
import usecase.ContentSource
import v4.VideoStore

/** Settings from the main screen: search engine, download location, language, feedback mail, how-to and privacy policy. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {
    /**
     * Eight rounds, each running the main looper for 100 ms and advancing the scene by 6, so about
     * 800 ms of looper time per call.
     */
    private fun ScreenScene.settle() = repeat(8) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        advance(6)
    }

    /** The main screen, then its Settings action. */
    private fun settings(block: (MainActivity, ScreenScene) -> Unit) {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Settles both before and after pressing Settings; the block runs inside `use`, so the
        // scene is closed even when an assertion fails.
        ScreenScene.of(activity).use { it.settle(); it.click("Settings"); it.settle(); block(activity, it) }
    }

    private fun ScreenScene.tap(text: String) { click(text); settle() }

    /**
     * The text is set through the first editable node's `SetText` action rather than key input;
     * `!!` throws if that node has no such action.
     */
    private fun ScreenScene.type(text: String) {
        val field = nodes().first { it.config.getOrNull(SemanticsProperties.EditableText) != null }
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        settle()
    }

    /** A nav host with the destinations the routes lead to ([content] for the how-to screen). */
    private fun graph(activity: MainActivity, onStart: (NavHostController) -> Unit) = ScreenScene {
        androidx.compose.runtime.CompositionLocalProvider(androidx.compose.ui.platform.LocalContext provides activity) {
            val nav = rememberNavController()
            NavHost(nav, Routes.MainScreen) {
                composable<Routes.MainScreen> {}
                composable<Routes.WebViewScreen> {}
                composable<Routes.PasteUrlScreen> {}
                // `FolderAndHowToRouteBuilder` is cast to the content type `composable` expects;
                // the cast throws if it is not that type.
                composable<Routes.HowToDownloadScreen>(
                    content = FolderAndHowToRouteBuilder(activity, NavActions(activity, nav, SearchEngines(PreferencesStore(activity))))
                        as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
                )
            }
            // Keyed on the controller, so `onStart` runs once and hands the same controller to the
            // test.
            LaunchedEffect(nav) { onStart(nav) }
        }
    }

    @Test
    fun `a search engine picked in the settings is saved and the URL bar searches with it, also after a restart`() {
        settings { activity, it ->
            assertTrue(it.texts().containsAll(listOf("Settings", "Search Engine", "Google", "Download Location", "Language", "English", "Feedback")))
            it.tap("Search Engine")
            it.tap("Bing")
            it.tap("Language")
            // Language starts `LanguageActivity` for a result, not as a plain start.
            assertEquals(LanguageActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)
            it.tap("Privacy Policy")
            // The policy screen has replaced the settings list, whose "Search Engine" row is no
            // longer visible.
            assertTrue("Privacy Policy" in it.texts() && "Search Engine" !in it.texts())
            it.tap("Back")
            assertTrue("Search Engine" in it.texts())
        }
        // A restart: new activity, new preferences instance.
        settings { _, it -> assertTrue("Bing" in it.texts() && "Google" !in it.texts()) }
        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        lateinit var nav: NavHostController
        // `nav` is a `lateinit` assigned by `onStart`; reading it before that has run throws.
        graph(restarted) { nav = it }.use { scene ->
            NavActions(restarted, nav, SearchEngines(PreferencesStore(restarted))).onSearchSubmit("cats and dogs")
            scene.advance()
            // The query's spaces become plus signs in the web view route's `startUrl`.
            assertEquals("https://www.bing.com/search?q=cats+and+dogs", nav.currentBackStackEntry!!.toRoute<Routes.WebViewScreen>().startUrl)
        }
    }

    @Test
    fun `the download location picked in the settings is where the next download goes`() {
        settings { _, it ->
            it.tap("Download Location")
            // The picker offers Download, Movies and DCIM.
            assertTrue(it.texts().containsAll(listOf("Select download location", "Download", "Movies", "DCIM", "Ok")))
            it.tap("Movies")
            it.tap("Ok")
        }
        // The expected folder: "Video Downloader" under the public Movies directory.
        val movies = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Video Downloader")
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/clip.mp4") { ex ->
                if (ex.requestMethod == "HEAD") ex.responseHeaders["Content-Length"] = "5"
                // HEAD gets a length of 5 and no body; GET gets the 5 bytes "video".
                ex.sendResponseHeaders(200, if (ex.requestMethod == "HEAD") -1 else 5)
                ex.responseBody.use { out -> out.write("video".toByteArray()) }
            }
            start()
        }
        try {
            val koin = GlobalContext.get()
            // The one quality is marked as selected, with a URL on this test's server.
            val video = VideoModel("Clip", null, null, listOf(Quality("720p", "http://127.0.0.1:${server.address.port}/clip.mp4", MediaType.Video, isSelected = true)), "site", headers = null)
            // The video has to be in the `VideoStore` before `fetch` is called with its id.
            koin.get<VideoStore>().updateState(arrayListOf(video))
            runBlocking {
                koin.get<ContentSource>().fetch(video.id)
                val store = koin.get<ProgressStore>()
                withTimeout(20_000) {
                    // Polls for up to 20 seconds until a row is Completed, running the main looper
                    // every 10 ms.
                    while (store.videosState.value.none { it.status == VideoStatus.Completed }) { shadowOf(Looper.getMainLooper()).idle(); delay(10) }
                }
                // `single` expects exactly one row, whose id is then used to look up its download
                // record.
                val row = koin.get<ProgressSourceProvider>().findByDownloadId(store.videosState.value.single().id.toLong())!!
                // The download went to the Movies folder picked above, not to the default
                // location.
                assertEquals(movies.path, row.destinationDirectory)
                assertEquals("video", File(movies, row.fileName).readText())
            }
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun `feedback mails the ticked reasons and the text with the device in the subject, and nothing given sends nothing`() {
        // The message: every ticked reason with a comma, then the text on a new line; nothing given, no message.
        assertEquals("General,Too Much Loading Time,", FeedbackScreenState(generalFeedback = true, tooMuchLoadingTime = true).message)
        // With only text given, the message starts with the newline.
        assertEquals("\nslow", FeedbackScreenState(reasonText = "slow").message)
        assertNull(FeedbackScreenState().message)

        settings { activity, it ->
            // No mail app: the code's toast, no mail.
            MainScreenNavigation(FeedbackViewModel().apply { onEvent(app.feedback.ui.OtherIssueEvent) }, activity, {}, 2)()
            assertEquals("No app found to send feedback", ShadowToast.getTextOfLatestToast())
            // Cleared, so the later check for no toast sees only toasts shown after this point.
            ShadowToast.reset()
            val mailApp = ComponentName("mail.app", "mail.app.Compose")
            shadowOf(activity.packageManager).apply {
                addActivityIfNotPresent(mailApp)
                // An activity taking `ACTION_SENDTO` with a mailto scheme, so the feedback mail
                // now has somewhere to go.
                addIntentFilterForActivity(mailApp, IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
            }
            it.tap("Feedback")
            // Emptied, so the next check sees only what Submit starts.
            shadowOf(activity).clearNextStartedActivities()
            it.tap("Submit")
            // With nothing ticked and no text, Submit starts no mail and shows no toast.
            assertNull(shadowOf(activity).nextStartedActivity)
            assertNull(ShadowToast.getLatestToast())
            it.tap("App crashes")
            it.tap("Other issue")
            it.type("Downloads stop at 50%")
            it.tap("Submit")
            val mail = shadowOf(activity).nextStartedActivity
            // Action and data are compared as a pair in one assertion.
            assertEquals(Intent.ACTION_SENDTO to "mailto:", mail.action to mail.dataString)
            assertEquals(
                "Video Downloader Feedback\nDevice Model-${Build.MANUFACTURER} ${Build.MODEL}\nOS Version-${Build.VERSION.SDK_INT}",
                mail.getStringExtra(Intent.EXTRA_SUBJECT),
            )
            // The body follows the message rule above: each reason with a comma, then the typed
            // text after a newline.
            assertEquals("App Crashes,Other Issue,\nDownloads stop at 50%", mail.getStringExtra(Intent.EXTRA_TEXT))
            assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast())
            // After sending, the settings list shows again.
            assertTrue("Search Engine" in it.texts())
        }
    }

    @Test
    fun `how-to continue shows the interstitial, then opens the paste screen, the browser or goes back`() {
        // The slot is the one the splash registers.
        ScreenScene.of(Robolectric.buildActivity(SplashActivity::class.java).setup().get()).use { it.settle() }
        RemoteConfigManager().fetchConfig {}
        // Empties `CounterRegistry`'s counters after the splash and config steps, before the main
        // activity is built.
        CounterRegistry.counters.clear()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The cast throws if the slot registered under "SplashInter" is not an
        // `InterstitialAdController`.
        val slot = InterstitialAdRegistry.find("SplashInter") as InterstitialAdController
        lateinit var nav: NavHostController
        graph(activity) { nav = it }.use { scene ->
            fun continueFrom(route: Routes.HowToDownloadScreen): Any? {
                // Each run requests the ad again and gives the looper 10 ms before navigating.
                slot.requestAd("Preload", activity, null, null)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                nav.navigate(route)
                scene.advance(60)
                // Four presses, each on Next while it shows and on Get Started otherwise.
                repeat(4) { scene.click(if ("Next" in scene.texts()) "Next" else "Get Started"); scene.advance(40) }
                // The ad is still loaded right after the last press; only after 2 seconds more of
                // looper time must it have been used, that is, shown.
                assertTrue("interstitial loaded", slot.isAdLoaded())
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
                assertTrue("interstitial shown", !slot.isAdLoaded())
                scene.advance(60)
                // Returns the current entry as whichever of the three route types its destination
                // has, so callers can compare it with an expected route.
                val entry = nav.currentBackStackEntry!!
                return when {
                    entry.destination.hasRoute<Routes.PasteUrlScreen>() -> entry.toRoute<Routes.PasteUrlScreen>()
                    entry.destination.hasRoute<Routes.WebViewScreen>() -> entry.toRoute<Routes.WebViewScreen>()
                    else -> entry.toRoute<Routes.MainScreen>()
                }
            }
            // With index 2 and a link, continue opens the paste screen with index 2 and an empty
            // link.
            assertEquals(Routes.PasteUrlScreen(2, ""), continueFrom(Routes.HowToDownloadScreen(2, "https://www.instagram.com/reels/")))
            // With index 0 and a link, continue opens the web view at that link.
            assertEquals(Routes.WebViewScreen("https://example.org/v"), continueFrom(Routes.HowToDownloadScreen(0, "https://example.org/v")))
            // Returns to the main route, so the last run starts from the same place as the others.
            nav.popBackStack(Routes.MainScreen, false)
            // With index 0 and no link, continue leads back to the main screen.
            assertEquals(Routes.MainScreen, continueFrom(Routes.HowToDownloadScreen(0, null)))
        }
    }
}
