/*
 * Drives the paste-link flow end to end under Robolectric. `pasteScreen` opens the main activity,
 * submits a shortcut link and waits for the paste screen, and each test then types links into that
 * screen. Link lookups go to a `LocalServer` whose `routes` map holds canned JSON and video
 * bodies; `start` points both `ApiTarget` endpoints at that server's base before any screen is
 * built, and `stop` closes it after each test. The first test checks the quality sheet and that
 * the picked quality's URL reaches the `ProgressStore`. The second checks the toasts for empty,
 * unsupported and videoless links, and the Back button.
 */
package app.pasteurl

import android.Manifest
import app.network.ApiTarget
import com.downloader.videos.ninja.activities.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.AppTest
import start.LocalServer
import start.ScreenScene
import start.clickLast
import start.save
import start.settle
import start.type
import store.ProgressStore

/** The paste-URL screen from the main screen: a link's video in the quality sheet, then its download. */
@RunWith(RobolectricTestRunner::class)
class PasteUrlTest : AppTest() {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own server and
     * route map.
     */
    private val server = LocalServer()
    private val base = server.base
    private val routes = server.routes

    @Before
    fun start() {
        // Set in @Before, so the endpoints already point at this test's server when the first
        // screen sends a request.
        ApiTarget.Twitter = "$base/twitter"
        ApiTarget.VideoData = "$base/video-data"
        // The notification permission is granted to the whole application, so it already holds
        // when the first test's download starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Runs after every test, failing ones included, so no server outlives its test.
     */
    @After
    fun stop() = server.close()

    /** The main screen, with the X shortcut's link typed into its card and submitted: the paste screen for X. */
    private fun pasteScreen(): ScreenScene {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = ScreenScene.of(activity)
        screen.settle()
        // Typing the shortcut's link into the main card and pressing Download is the route to the
        // paste screen.
        screen.type("https://twitter.com/")
        screen.click("Download")
        // The paste field's hint alone is not enough: the wait also needs "Facebook" gone, which
        // shows the main screen's shortcuts have been replaced.
        screen.settle { "Paste link here" in screen.texts() && "Facebook" !in screen.texts() }
        // The caller owns the returned scene and closes it through use.
        return screen
    }

    @Test
    fun `a pasted link's qualities show in the sheet and Download starts the chosen one`() {
        // Keyed by the path under `ApiTarget.Twitter` that the typed X status link must reach; the
        // reply lists two MP4 URLs, both served by this same server.
        routes["/twitter/someone/status/42"] = """{"code":200,"message":"OK","tweet":{"id":"42","text":"A tweet",
            "author":{"name":"Some One","screen_name":"someone"},"media":{"videos":[{"duration":5.2,"type":"video","video_urls":[
            {"bitrate":256000,"content_type":"video/mp4","url":"$base/vid/480x270/a.mp4"},
            {"bitrate":2176000,"content_type":"video/mp4","url":"$base/vid/1280x720/b.mp4"}]}]}}}"""
        // Bodies of 2048 and 3 × 1024 = 3072 bytes, which the sheet shows as "2.0 KB" and "3.0
        // KB".
        routes["/vid/480x270/a.mp4"] = "x".repeat(2048)
        routes["/vid/1280x720/b.mp4"] = "y".repeat(3 * 1024)
        pasteScreen().use { screen ->
            assertTrue("X" in screen.texts())
            screen.type("https://x.com/someone/status/42")
            screen.clickLast("Download")
            // "3.0 KB" is the larger file's size, so this wait ends only once the sheet has its
            // sizes.
            screen.settle { "3.0 KB" in screen.texts() }
            screen.save("paste-url-sheet")
            // Both qualities, the smaller one's size and the tweet text must all be listed
            // together.
            assertTrue(screen.texts().containsAll(listOf("A tweet", "1280x720", "480x270", "2.0 KB", "Cancel")))
            screen.click("1280x720")
            // `clickLast` picks the later of the two "Download" labels on screen, the one in the
            // sheet.
            screen.clickLast("Download")
            val store = GlobalContext.get().get<ProgressStore>()
            // Ends once a download row exists and the sheet, with its tweet text, has closed.
            screen.settle { store.videosState.value.isNotEmpty() && "A tweet" !in screen.texts() }
            // `single` also proves that exactly one download started, and that it is the chosen
            // 1280x720 file, not the 480x270 one.
            assertEquals("$base/vid/1280x720/b.mp4", store.videosState.value.single().url)
        }
    }

    @Test
    fun `an empty field and an unsupported link give their toasts, and Back returns to the main screen`() {
        pasteScreen().use { screen ->
            screen.clickLast("Download")
            // No toast has been shown yet, so any toast at all marks the end of this step.
            screen.settle { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Please enter a URL", ShadowToast.getTextOfLatestToast())
            screen.type("https://example.org/page")
            screen.clickLast("Download")
            // A toast already exists from the step before, so the next waits compare its text
            // instead.
            screen.settle { ShadowToast.getTextOfLatestToast() == "This link is not supported" }
            // No route is registered for this status, so the lookup gets no video data.
            screen.type("https://x.com/nobody/status/7")
            screen.clickLast("Download")
            screen.settle { ShadowToast.getTextOfLatestToast() == "No video found on this link" }
            screen.click("Back")
            // The main screen's search hint shows that Back left the paste screen.
            screen.settle { "Search or paste a video link" in screen.texts() }
        }
    }
}
