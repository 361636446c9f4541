package app.pasteurl

import android.Manifest
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.network.ApiTarget
import com.downloader.videos.ninja.activities.main.MainActivity
import com.sun.net.httpserver.HttpServer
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
import start.ScreenScene
import store.ProgressStore
import java.io.File
import java.net.InetSocketAddress

/** The paste-URL screen from the main screen: a link's video in the quality sheet, then its download. */
@RunWith(RobolectricTestRunner::class)
class PasteUrlTest : AppTest() {
    private lateinit var server: HttpServer
    private lateinit var base: String
    private val routes = HashMap<String, String>()
    private val requests = ArrayList<String>()

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            requests += "${exchange.requestMethod} ${exchange.requestURI.path}"
            val body = routes[exchange.requestURI.path]?.toByteArray()
            when {
                body == null -> exchange.sendResponseHeaders(404, -1)
                exchange.requestMethod == "HEAD" -> {
                    exchange.responseHeaders["Content-Length"] = body.size.toString()
                    exchange.sendResponseHeaders(200, -1)
                }
                else -> exchange.sendResponseHeaders(200, body.size.toLong()).also { exchange.responseBody.write(body) }
            }
            exchange.close()
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
        ApiTarget.Twitter = "$base/twitter"
        ApiTarget.VideoData = "$base/video-data"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun stop() = server.stop(0)

    /** The main screen, with the X shortcut's link typed into its card and submitted: the paste screen for X. */
    private fun pasteScreen(): ScreenScene {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = ScreenScene.of(activity)
        screen.settle()
        screen.type("https://twitter.com/")
        screen.click("Download")
        screen.settle { "Paste link here" in screen.texts() && "Facebook" !in screen.texts() }
        return screen
    }

    private fun ScreenScene.settle(until: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            advance()
            if (until()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        error("the screen did not settle: ${texts()}")
    }

    /** Types [text] into the screen's text field (each screen here has one). */
    private fun ScreenScene.type(text: String) {
        val field = nodes().last { SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        advance()
    }

    @Test
    fun `a pasted link's qualities show in the sheet and Download starts the chosen one`() {
        routes["/twitter/someone/status/42"] = """{"code":200,"message":"OK","tweet":{"id":"42","text":"A tweet",
            "author":{"name":"Some One","screen_name":"someone"},"media":{"videos":[{"duration":5.2,"type":"video","video_urls":[
            {"bitrate":256000,"content_type":"video/mp4","url":"$base/vid/480x270/a.mp4"},
            {"bitrate":2176000,"content_type":"video/mp4","url":"$base/vid/1280x720/b.mp4"}]}]}}}"""
        routes["/vid/480x270/a.mp4"] = "x".repeat(2048)
        routes["/vid/1280x720/b.mp4"] = "y".repeat(3 * 1024)
        pasteScreen().use { screen ->
            assertTrue("X" in screen.texts())
            screen.type("https://x.com/someone/status/42")
            screen.clickLast("Download")
            screen.settle { "3.0 KB" in screen.texts() }
            screen.png().let { File("target/screens").mkdirs(); File("target/screens/paste-url-sheet.png").writeBytes(it) }
            assertTrue(screen.texts().containsAll(listOf("A tweet", "1280x720", "480x270", "2.0 KB", "Cancel")))
            screen.click("1280x720")
            screen.clickLast("Download")
            val store = GlobalContext.get().get<ProgressStore>()
            screen.settle { store.videosState.value.isNotEmpty() && "A tweet" !in screen.texts() }
            assertEquals("$base/vid/1280x720/b.mp4", store.videosState.value.single().url)
        }
    }

    @Test
    fun `an empty field and an unsupported link give their toasts, and Back returns to the main screen`() {
        pasteScreen().use { screen ->
            screen.clickLast("Download")
            screen.settle { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Please enter a URL", ShadowToast.getTextOfLatestToast())
            screen.type("https://example.org/page")
            screen.clickLast("Download")
            screen.settle { ShadowToast.getTextOfLatestToast() == "This link is not supported" }
            screen.type("https://x.com/nobody/status/7")
            screen.clickLast("Download")
            screen.settle { ShadowToast.getTextOfLatestToast() == "No video found on this link" }
            screen.click("Back")
            screen.settle { "Search or paste a video link" in screen.texts() }
        }
    }

    private fun ScreenScene.clickLast(text: String) {
        val node = nodes().last { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        val at = node.boundsInRoot.center
        scene.sendPointerEvent(androidx.compose.ui.input.pointer.PointerEventType.Press, at)
        scene.sendPointerEvent(androidx.compose.ui.input.pointer.PointerEventType.Release, at)
        advance()
    }
}
