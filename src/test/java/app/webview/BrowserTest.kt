/*
 * Drives the in-app browser through MainActivity and plays, by hand, the WebViewClient callbacks a
 * real page would trigger. `browser()` types a URL on the main screen and clicks Download. It then
 * waits until the WebView's shadow reports that URL as loaded. Each test reaches the WebViewModel
 * through `AppState.downloadRequest` and polls its state with `settle`. A LocalServer per test
 * serves the page, a 3 KB mp4, a two-variant HLS master playlist and, in the second test, the API
 * answer. `start()` must run first, because it points the ApiTarget endpoints at that server.
 */
package app.webview

import android.Manifest
import android.net.Uri
import android.os.Environment
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.network.ApiTarget
import com.downloader.videos.ninja.activities.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppTest
import start.LocalServer
import start.ScreenScene
import start.clickLast
import start.save
import start.settle
import start.type
import status.VideoStatus
import store.ProgressStore
import webview.media.WebViewProcessor
import y0.AppState
import java.io.File

/**
 * The in-app browser from the main screen's URL bar. Robolectric's WebView loads no page, so the test
 * plays the page: it calls the screen's WebViewClient as the WebView would for a page with a
 * <video src=…mp4> and a link to an .m3u8.
 */
@RunWith(RobolectricTestRunner::class)
class BrowserTest : AppTest() {
    /**
     * JUnit builds a new test instance per test, so each test gets its own server on a fresh port.
     * `stop()` closes it.
     */
    private val server = LocalServer()
    private val base = server.base
    private val page = "$base/page.html"

    @Before
    fun start() {
        // Both API targets are reassigned to the local server, so the lookup in the second test is
        // answered by its "/tiktok" route.
        ApiTarget.Tiktok = "$base/tiktok?url="
        ApiTarget.VideoData = "$base/video-data"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        server.routes["/page.html"] = "<video src=\"$base/v/clip.mp4\"></video><a href=\"$base/hls/master.m3u8\">HLS</a>"
        // 3 × 1024 = 3072 bytes. The sheet shows this as "3.0 KB", and it is also the saved file's
        // expected length.
        server.routes["/v/clip.mp4"] = "v".repeat(3 * 1024)
        // The two variants carry RESOLUTION heights 360 and 720, which the sheet later lists as
        // "360p" and "720p".
        server.routes["/hls/master.m3u8"] = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\n360.m3u8\n" +
            "#EXT-X-STREAM-INF:BANDWIDTH=2500000,RESOLUTION=1280x720\n720.m3u8\n"
    }

    @After
    fun stop() = server.close()

    /**
     * Builds a subresource request of the page rather than a main-frame navigation: no redirect,
     * no gesture, GET, with the page as Referer.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = mapOf("Referer" to page)
    }

    /** The browser opened from the main screen's URL bar with [url], once its WebView has loaded it. */
    private fun browser(url: String): Pair<ScreenScene, WebView> {
        // `setup()` takes the activity through create, start and resume before the screen is
        // wrapped.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = ScreenScene.of(activity)
        screen.settle()
        screen.type(url)
        screen.click("Download")
        // `webView()` is null until the browser's processor is installed, so `== true` treats null
        // as not ready. The main screen's own text disappearing shows the browser screen has
        // replaced it.
        screen.settle { webView()?.let { shadowOf(it).lastLoadedUrl == url } == true && "Facebook" !in screen.texts() }
        // The `!!` relies on the settle condition above, which held only with a non-null WebView.
        return screen to webView()!!
    }

    /**
     * Hard casts, so this is only valid while the browser is open, i.e. after `browser()`
     * returned.
     */
    private fun viewModel() = (AppState.downloadRequest as WebViewProcessor).actionListener as WebViewModel

    /**
     * Returns null, instead of throwing, while `downloadRequest` is not a WebViewProcessor.
     */
    private fun webView() = (AppState.downloadRequest as? WebViewProcessor)?.let { viewModel().state.value.webView }

    @Test
    fun `a page video file shows in the sheet with its size and downloads, a new page resets the list, only web links open`() {
        val (screen, view) = browser(page)
        val client = shadowOf(view).webViewClient
        screen.use {
            // The visit is reported first, then the video's request and its resource load, in the
            // order a WebView reports them for one page.
            client.doUpdateVisitedHistory(view, page, false)
            client.shouldInterceptRequest(view, request("$base/v/clip.mp4"))
            client.onLoadResource(view, "$base/v/clip.mp4")
            screen.settle { "Download videos" in screen.texts() }
            screen.clickLast("Download videos")
            screen.settle { "3.0 KB" in screen.texts() }
            screen.save("browser-sheet")
            assertTrue(screen.texts().containsAll(listOf("127.0.0.1", "HD", "3.0 KB")))
            // The same URL reached the client twice (intercept and load), yet the test expects
            // exactly one found video.
            assertEquals(1, viewModel().foundVideosState.value.size)
            screen.clickLast("Download")
            val store = GlobalContext.get().get<ProgressStore>()
            // Done when the store holds a Completed row and the sheet, with its "HD" label, has
            // closed.
            screen.settle { store.videosState.value.any { it.status == VideoStatus.Completed } && "HD" !in screen.texts() }
            assertEquals("$base/v/clip.mp4", store.videosState.value.single().url)
            // `single()` requires exactly one file in Downloads/"Video Downloader", and its length
            // must be the 3072 bytes served.
            val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Video Downloader")
            assertEquals(3 * 1024L, saved.listFiles()!!.single().length())

            // The page's link to the HLS playlist: a new page, whose list starts empty and then holds the playlist's variants.
            assertFalse(client.shouldOverrideUrlLoading(view, request("$base/hls/master.m3u8")))
            // Returning false lets the WebView load the http link itself; true for the intent:
            // scheme keeps the WebView from loading it.
            assertTrue(client.shouldOverrideUrlLoading(view, request("intent://scan/#Intent;scheme=zxing;end")))
            client.doUpdateVisitedHistory(view, "$base/hls/master.m3u8", false)
            // The visit to the playlist is a new page, so the found list must first empty out.
            screen.settle { viewModel().foundVideosState.value.isEmpty() }
            client.onLoadResource(view, "$base/hls/master.m3u8")
            // The sheet is opened through the view-model event rather than by a click.
            viewModel().onEvent(com.cynero.presentation.screens.web_view_screen.WebScreenEvents.HideShowBottomSheet(true))
            // The variant labels come from the master playlist's RESOLUTION heights.
            screen.settle { "720p" in screen.texts() }
            assertTrue(screen.texts().containsAll(listOf("360p", "720p")))
        }
    }

    @Test
    fun `a page the parsers support is looked up through the API, and the page script's video is taken`() {
        // The lookup answer names an SD and an HD file; only /hd.mp4 has a route, serving 2048
        // bytes.
        server.routes["/tiktok"] = """{"code":0,"msg":"success","data":{"id":"7","title":"Dance","cover":"$base/c.jpg",
            "play":"$base/sd.mp4","hdplay":"$base/hd.mp4","size":100,"hd_size":300,
            "author":{"unique_id":"dancer","nickname":"D"},"commerce_info":{"adv_promotable":false}}}"""
        server.routes["/hd.mp4"] = "h".repeat(2048)
        // The link is never fetched, because Robolectric's WebView loads nothing; `browser()` only
        // waits for it as the last loaded URL.
        val link = "https://www.tiktok.com/@dancer/video/7"
        val (screen, view) = browser(link)
        screen.use {
            shadowOf(view).webViewClient.doUpdateVisitedHistory(view, link, false)
            // The visit alone triggers the API lookup; its title "Dance" marks the found video.
            screen.settle { viewModel().foundVideosState.value.singleOrNull()?.title == "Dance" }
            // The screen's icon is enabled once a video is found.
            assertTrue(viewModel().state.value.iconEnabled)
            screen.clickLast("Download videos")
            // "2.0 KB" matches the 2048 bytes served at /hd.mp4.
            screen.settle { "2.0 KB" in screen.texts() }
            assertTrue(screen.texts().containsAll(listOf("Dance", "HD", "SD")))
            // The page script's report through the bridge: the video it names becomes the found one.
            app.media.JsBridgeRepository().fbVideoFound("$base/hd.mp4", "7")
            // Done when the single found video has exactly one quality, the URL the bridge
            // reported.
            screen.settle { viewModel().foundVideosState.value.singleOrNull()?.qualities?.singleOrNull()?.url == "$base/hd.mp4" }
        }
    }
}
