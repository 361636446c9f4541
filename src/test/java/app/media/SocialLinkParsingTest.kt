/*
 * Runs Instagram and Facebook links through the ApiClient taken from Koin, against a JDK
 * HttpServer on a loopback port that start sets as every Instagram, Facebook and video-data
 * address. Each request is logged as its path and query with its URL-decoded form body, and
 * answered from routes by the "path form" key first, then by path alone, so one path can answer
 * differently for each form. page, igData and videoData build the canned answers of the page, data
 * and video-data services, and tests change routes between calls to make steps fail and see which
 * step's answer is used.
 */
package app.media

import app.network.ApiTarget
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import media.MediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import start.AppTest
import v4.ApiClient
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Instagram and Facebook links through the app's ApiClient (Koin), the parsers and their steps,
 * against a local server that plays Instagram, Facebook, their data services and the video-data API.
 */
@RunWith(RobolectricTestRunner::class)
class SocialLinkParsingTest : AppTest() {
    private lateinit var server: HttpServer
    private lateinit var base: String

    /** "path" or "path form" → (status, body); the fuller key wins, the rest answer 404. */
    private val routes = HashMap<String, Pair<Int, String>>()
    private val requests = ArrayList<String>()
    /**
     * Taken from Koin's global context on first use within a test.
     */
    private val api by lazy { GlobalContext.get().get<ApiClient>() }

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val form = URLDecoder.decode(exchange.requestBody.readBytes().decodeToString(), "UTF-8")
            // The handler runs on the server's thread while the test reads requests, so additions
            // are synchronized.
            synchronized(requests) { requests += (path + (exchange.requestURI.query?.let { "?$it" } ?: "") + " $form").trim() }
            // The fuller "path form" key is tried first, so one video-data path can give different
            // answers for different links.
            val (status, body) = routes["$path $form"] ?: routes[path] ?: (404 to "not found")
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
        ApiTarget.Instagram = base
        ApiTarget.InstagramApi = "$base/ig-api?variables="
        ApiTarget.InstagramData = "$base/ig-data?url="
        ApiTarget.Facebook = base
        ApiTarget.VideoData = "$base/video-data"
    }

    @After
    fun stop() = server.stop(0)

    /**
     * The og:video address holds an escaped &amp;, which the parsed quality URL must carry as a
     * plain &; og:image lists content before property.
     */
    private fun page(video: String, title: String) = """<html><head><meta property="og:title" content="$title">
        <meta content="$base/$title.jpg" property="og:image"><meta property="og:video" content="$video?a=1&amp;b=2"></head></html>"""

    /**
     * Each file pair is an address under base and its type, and the thumbnail is always
     * $base/th.jpg.
     */
    private fun igData(title: String, vararg files: Pair<String, String>) = """{"url":[${files.joinToString { (u, ext) ->
        """{"url":"$base/$u","urlWrapped":"w","type":"$ext","ext":"$ext"}""" }}],"meta":{"title":"$title","shortcode":"abc",
        "commentCount":2,"likeCount":5,"takenAt":1700000000,"comments":[{"text":"hi","username":"u"}]},"thumb":"$base/th.jpg","service":"s"}"""

    /**
     * One hd mp4 quality named after the title, so the answer shows which lookup produced it.
     */
    private fun videoData(title: String) = """{"url":"u","title":"$title","thumbnail":"$base/t.jpg","source":"facebook","medias":[
        {"url":"$base/$title.mp4","quality":"hd","extension":"mp4","size":9,"formattedSize":"9 B","videoAvailable":true,
         "audioAvailable":true,"chunked":false,"cached":false}]}"""

    @Test
    fun reelLinkTakesTheFirstStepThatAnswersInOrder() = runBlocking {
        routes["/ig-api"] = 200 to igData("api", "api.mp4" to "mp4")
        routes["/reel/abc/"] = 200 to page("$base/html.mp4", "html")
        routes["/ig-data"] = 200 to igData("data", "data.mp4" to "mp4")
        routes["/reel/abc/embed/"] = 200 to """<div><video class="v" src="$base/embed.mp4" poster="$base/p.jpg"></video></div>"""
        val link = "https://www.instagram.com/reel/abc/?igsh=1"
        // The API step's answer is used, yet the first call requested all four addresses.
        assertEquals("api" to listOf("$base/api.mp4"), api.getVideoModel(link)!!.let { it.title to it.qualities!!.map { q -> q.url } })
        assertEquals(setOf("/ig-api?variables={\"shortcode\":\"abc\"}", "/reel/abc/", "/ig-data?url=$link", "/reel/abc/embed/"),
            requests.toSet())

        // A failing step gives way to the next one: the page, then the stored data answer, then the embed page.
        routes["/ig-api"] = 500 to "down"
        val html = api.getVideoModel(link)!!
        assertEquals(listOf("html", "$base/html.jpg", "$base/html.mp4?a=1&b=2"), listOf(html.title, html.thumbnail, html.qualities!![0].url))
        // With the page gone it answers 404, and the stored data answer comes next.
        routes.remove("/reel/abc/")
        assertEquals("data", api.getVideoModel(link)!!.title)
        // /ig-data was asked only once over three calls: its answer from the first call is reused.
        assertEquals(1, requests.count { it.startsWith("/ig-data") })
        // An empty JSON object from the API counts as no answer.
        routes["/ig-api"] = 200 to "{}"
        routes["/ig-data"] = 500 to "down"
        // The "/reels/xyz/" link yields the shortcode xyz, so the embed route is moved to that
        // path.
        routes["/reel/xyz/embed/"] = routes.remove("/reel/abc/embed/")!!
        val embed = api.getVideoModel("https://www.instagram.com/reels/xyz/")!!
        assertEquals("$base/p.jpg" to listOf("$base/embed.mp4"), embed.thumbnail to embed.qualities!!.map { it.url })
    }

    @Test
    fun reelPageTitleHasItsCharacterReferencesDecoded() = runBlocking {
        // Named, decimal and hex character references are all decoded; the hex one lies beyond the
        // basic plane and becomes a surrogate pair.
        routes["/reel/abc/"] = 200 to """<meta property="og:title" content="Surf Daily on Instagram: &quot;Sunset session&quot; &#8211; &#x1F30A;">
            <meta property="og:video" content="$base/v.mp4">"""
        assertEquals("Surf Daily on Instagram: \"Sunset session\" \u2013 \uD83C\uDF0A", api.getVideoModel("https://www.instagram.com/reel/abc/")!!.title)
    }

    @Test
    fun postLinkUsesOnlyTheCacheStep() = runBlocking {
        // The API route is set too, yet only /ig-data is requested.
        routes["/ig-data"] = 200 to igData("post", "v.mp4" to "mp4", "i.jpg" to "jpg")
        routes["/ig-api"] = 200 to igData("api", "api.mp4" to "mp4")
        val link = "https://www.instagram.com/p/abc/"
        repeat(2) {
            val model = api.getVideoModel(link)!!
            assertEquals("post" to "$base/th.jpg", model.title to model.thumbnail)
            // The jpg file is typed Image, the mp4 file Video.
            assertEquals(listOf("$base/v.mp4" to MediaType.Video, "$base/i.jpg" to MediaType.Image),
                model.qualities!!.map { it.url to it.mediaType })
        }
        assertEquals(listOf("/ig-data?url=$link"), requests) // the second time from the store
    }

    @Test
    fun facebookShareLinkResolvesToItsVideoPage() = runBlocking {
        val link = "https://www.facebook.com/share/v/s1/"
        // The share page only gives og:url, the address of the real video page.
        routes["/share/v/s1/"] = 200 to """<meta property="og:url" content="https://www.facebook.com/some.one/videos/123456789012345/">"""
        routes["/some.one/videos/123456789012345/"] = 200 to page("$base/fb.mp4", "page")
        // The id lookup posts a reel address built from the 15-digit id of the video page.
        routes["/video-data url=https://www.facebook.com/reel/123456789012345"] = 200 to videoData("byId")
        routes["/video-data url=$link"] = 200 to videoData("generic")
        assertEquals("page" to "$base/fb.mp4?a=1&b=2", api.getVideoModel(link)!!.let { it.title to it.qualities!![0].url })
        // Three requests in all: the share page, then the video page and the id lookup.
        assertEquals(3, requests.size) // the share page, then the video page and the id lookup together

        // With the video page gone, the id lookup's answer is used.
        routes.remove("/some.one/videos/123456789012345/")
        assertEquals("byId" to "$base/byId.mp4", api.getVideoModel(link)!!.let { it.title to it.qualities!![0].url })
        // With the share page down, the lookup falls back to posting the share link itself.
        routes["/share/v/s1/"] = 500 to "down"
        assertEquals("generic", api.getVideoModel(link)!!.title)
    }

    @Test
    fun facebookLinkLastDigitRunIsTheVideoId() = runBlocking {
        // The link holds two digit runs, 12345678901 and 98765432100, and only the last is used as
        // the id.
        routes["/video-data url=https://www.facebook.com/reel/98765432100"] = 200 to videoData("byId")
        val model = api.getVideoModel("https://www.facebook.com/12345678901/videos/98765432100/?x=7")!!
        assertEquals(listOf(Triple("hd", "$base/byId.mp4", MediaType.Video)), model.qualities!!.map { Triple(it.name, it.url, it.mediaType) })
        assertEquals(listOf("/video-data url=https://www.facebook.com/reel/98765432100"), requests)
    }
}
