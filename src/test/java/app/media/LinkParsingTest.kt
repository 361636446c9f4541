/*
 * Runs link parsing end to end against a JDK HttpServer on a loopback port: start points each
 * ApiTarget service address at it, routes holds canned answers by path, and requests logs every
 * call with its method, URI and form body. The repository combines UrlParserApiImpl, built on
 * calraNia and an M3u8Parser, with an AnalyticsLogger whose events are read back from the "cvrrr"
 * log tag. Each test sets routes, calls getVideoModel or the m3u8 parser, and checks the model's
 * title, thumbnail and qualities, the requests made and the events logged.
 */
package app.media

import analytics.AnalyticsLogger
import android.app.Application
import app.graphql.GraphQlConfigs
import app.m3u8.M3u8Parser
import app.network.ApiTarget
import app.urlparser.CalraNiaApiImpl
import com.google.firebase.analytics.FirebaseAnalytics
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import media.MediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import parserapi.UrlParserApiImpl
import java.net.InetSocketAddress
import start.AppTest

/**
 * Links through ApiRepositoryImpl, the parsers and the m3u8 parser against a local server that
 * plays the TikTok, Twitter/X, Dailymotion and video-data services.
 */
@RunWith(RobolectricTestRunner::class)
class LinkParsingTest : AppTest() {
    private lateinit var server: HttpServer
    private lateinit var base: String

    /** path → (status, body); paths not listed answer 404. */
    private val routes = HashMap<String, Pair<Int, String>>()
    /**
     * One entry per request, in the order the server got them.
     */
    private val requests = ArrayList<String>()

    /**
     * Shared by the repository and the UrlSupportChecker in supportedAndPageUrlRules.
     */
    private val calraNia = CalraNiaApiImpl(null, GraphQlConfigs())
    private val repository by lazy {
        ApiRepositoryImpl(
            UrlParserApiImpl(calraNia, M3u8Parser()),
            AnalyticsLogger(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())),
        )
    }

    @Before
    fun start() {
        // Port 0 lets the system pick a free port, read back into base once the server has
        // started.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val form = exchange.requestBody.readBytes().decodeToString()
            // trim drops the trailing space when the body is empty, so a GET is logged as "GET
            // /path?query".
            requests += "${exchange.requestMethod} ${exchange.requestURI} $form".trim()
            // Any path without a route answers 404 "not found".
            val (status, body) = routes[path] ?: (404 to "not found")
            val bytes = body.toByteArray()
            // The length sent is the byte count of the body.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
        // The TikTok address ends in "?url=", so the link goes into the query as it stands, and
        // the test sees it unencoded.
        ApiTarget.Tiktok = "$base/tiktok?url="
        ApiTarget.Twitter = "$base/twitter"
        // Dailymotion's base is the server root; the lookup path, such as
        // /player/metadata/video/x8abc, is added to it.
        ApiTarget.Dailymotion = base
        ApiTarget.VideoData = "$base/video-data"
        // Cleared so events() sees only the analytics events of this test.
        ShadowLog.clear()
    }

    @After
    fun stop() = server.stop(0)

    private fun events() = ShadowLog.getLogsForTag("cvrrr").map { it.msg.removePrefix("logEvent ") }

    /**
     * Builds a master playlist: the header lines, then each given line, ending with a newline.
     */
    private fun master(vararg variants: String) = "#EXTM3U\n#EXT-X-VERSION:3\n" + variants.joinToString("\n") + "\n"

    @Test
    fun twitterLinkGivesItsMp4Files() = runBlocking {
        routes["/twitter/someone/status/42"] = 200 to """{"code":200,"message":"OK","tweet":{"id":"42",
            "text":"A tweet","author":{"name":"Some One","screen_name":"someone"},"media":{"videos":[{
            "duration":5.2,"thumbnail_url":"$base/t.jpg","type":"video","video_urls":[
            {"bitrate":256000,"content_type":"video/mp4","url":"$base/vid/480x270/a.mp4"},
            {"content_type":"application/x-mpegURL","url":"$base/pl/v.m3u8"},
            {"bitrate":2176000,"content_type":"video/mp4","url":"$base/vid/1280x720/b.mp4"}]}]}}}"""
        val model = repository.getVideoModel("https://x.com/someone/status/42?s=20")!!
        assertEquals("A tweet", model.title)
        assertEquals("$base/t.jpg", model.thumbnail)
        // Only the video/mp4 entries become qualities, named after the WxH part of their path and
        // ordered by bitrate, 2176000 for 1280x720 before 256000 for 480x270; the m3u8 entry is
        // left out.
        assertEquals(listOf("1280x720" to "$base/vid/1280x720/b.mp4", "480x270" to "$base/vid/480x270/a.mp4"),
            model.qualities!!.map { it.name to it.url })
        assertEquals(listOf("parser_success_final"), events())
    }

    @Test
    fun tiktokLinkGivesHdSdAndSound() = runBlocking {
        routes["/tiktok"] = 200 to """{"code":0,"msg":"success","data":{"id":"7","title":"Dance",
            "cover":"$base/c.jpg","play":"$base/sd.mp4","hdplay":"$base/hd.mp4","size":100,"hd_size":300,
            "music_info":{"title":"Song","play":"$base/song.mp3","original":true},
            "author":{"unique_id":"dancer","nickname":"D"},"commerce_info":{"adv_promotable":false}}}"""
        val link = "https://www.tiktok.com/@dancer/video/7"
        val model = repository.getVideoModel(link)!!
        // A single GET, with the tweet-style link passed unencoded after "?url=".
        assertEquals("GET /tiktok?url=$link", requests.single())
        assertEquals("Dance" to "$base/c.jpg", model.title to model.thumbnail)
        // Three qualities in the order HD, SD, Audio; only the last is typed Audio.
        assertEquals(listOf("HD", "SD", "Audio"), model.qualities!!.map { it.name })
        assertEquals(listOf(MediaType.Video, MediaType.Video, MediaType.Audio), model.qualities!!.map { it.mediaType })
        assertEquals(link, model.sourceSite)
    }

    @Test
    fun dailymotionLinkGivesTheVariantsOfItsHlsPlaylist() = runBlocking {
        // The link's id x8abc selects the metadata path; the playlist query of the link plays no
        // part in the route.
        routes["/player/metadata/video/x8abc"] = 200 to """{"id":"x8abc","title":"Clip","duration":61,
            "qualities":{"auto":[{"type":"application/x-mpegURL","url":"$base/hls/master.m3u8"}]},
            "thumbnails":{"480":"$base/480.jpg","720":"$base/720.jpg"},"sharing":[{"service":"x","url":"u"}]}"""
        routes["/hls/master.m3u8"] = 200 to master(
            "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=\"avc1.4d401e,mp4a.40.2\"",
            "360/index.m3u8",
            "#EXT-X-STREAM-INF:BANDWIDTH=2500000,RESOLUTION=1280x720,FRAME-RATE=25.000",
            "$base/abs/720.m3u8",
        )
        val model = repository.getVideoModel("https://www.dailymotion.com/video/x8abc?playlist=x1")!!
        // Of the two thumbnails the 720 entry is taken.
        assertEquals("Clip" to "$base/720.jpg", model.title to model.thumbnail)
        // The relative variant "360/index.m3u8" resolves against the master's folder $base/hls/,
        // the absolute one is kept, and both are named by RESOLUTION.
        assertEquals(listOf("640x360" to "$base/hls/360/index.m3u8", "1280x720" to "$base/abs/720.m3u8"),
            model.qualities!!.map { it.name to it.url })
    }

    @Test
    fun videoDataApiAnswersWhenTheSiteServiceFails() = runBlocking {
        // The TikTok service fails, so the answer must come from the video-data API.
        routes["/tiktok"] = 500 to "oops"
        routes["/video-data"] = 200 to """{"url":"u","title":"From API","thumbnail":"$base/th.jpg",
            "duration":"0:10","source":"tiktok","medias":[
            {"url":"$base/v.mp4","quality":"hd","extension":"mp4","size":2048,"formattedSize":"2 KB",
             "videoAvailable":true,"audioAvailable":true,"chunked":false,"cached":false},
            {"url":"$base/a.mp3","quality":"128kbps","extension":"mp3","size":512,"formattedSize":"512 B",
             "videoAvailable":false,"audioAvailable":true,"chunked":false,"cached":false}]}"""
        val link = "https://vt.tiktok.com/ZS123/"
        val model = repository.getVideoModel(link)!!
        // The fallback is a POST whose form is url= and the URL-encoded link, and it is the last
        // request made.
        assertEquals("POST /video-data url=" + java.net.URLEncoder.encode(link, "UTF-8"), requests.last())
        assertEquals("From API", model.title)
        // Each quality takes its name from quality; the mp3 entry, with videoAvailable false, is
        // typed Audio.
        assertEquals(listOf(Triple("hd", "$base/v.mp4", MediaType.Video), Triple("128kbps", "$base/a.mp3", MediaType.Audio)),
            model.qualities!!.map { Triple(it.name, it.url, it.mediaType) })
    }

    @Test
    fun serverErrorsAndUnsupportedLinksGiveNoVideo() = runBlocking {
        routes["/twitter/a/status/1"] = 500 to "down"
        routes["/video-data"] = 503 to "down"
        assertNull(repository.getVideoModel("https://x.com/a/status/1"))
        assertEquals(3, requests.size) // the status service twice, then the video-data API
        // An unsupported link makes no request at all, yet still logs a failure event, giving two
        // in total.
        assertNull(repository.getVideoModel("https://example.com/page.html"))
        assertEquals(3, requests.size)
        assertEquals(listOf("parser_fail_final", "parser_fail_final"), events())
    }

    @Test
    fun m3u8VariantsAreParsedWithAbsoluteUrls() = runBlocking {
        routes["/live/master.m3u8"] = 200 to master(
            "#EXT-X-STREAM-INF:BANDWIDTH=150000,CODECS=\"mp4a.40.2\"",
            "audio/only.m3u8",
            "#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=1280000,RESOLUTION=854x480",
            "/root/480.m3u8",
            "#EXT-X-I-FRAME-STREAM-INF:BANDWIDTH=90000,URI=\"iframe.m3u8\"",
        )
        // A variant without RESOLUTION is named by its CODECS, a path starting with "/" resolves
        // against the server root, and the I-FRAME line yields no variant.
        val qualities = M3u8Parser().getM3u8Streams("$base/live/master.m3u8")
        assertEquals(listOf("mp4a.40.2" to "$base/live/audio/only.m3u8", "854x480" to "$base/root/480.m3u8"),
            qualities.map { it.name to it.url })
        // A missing master gives an empty list from the parser but null from the repository.
        assertEquals(emptyList<Any>(), M3u8Parser().getM3u8Streams("$base/missing.m3u8"))
        assertNull(repository.getM3u8Streams("$base/missing.m3u8"))
    }

    @Test
    fun supportedAndPageUrlRules() {
        // Supported links are video, reel, post or status pages of the listed sites; profile
        // pages, other sites and the empty string are not.
        val checker = UrlSupportChecker(calraNia)
        listOf(
            "https://m.facebook.com/watch/?v=1", "https://www.facebook.com/page/videos/123/",
            "https://www.instagram.com/reel/abc/", "https://vt.tiktok.com/ZS1/",
            "https://www.tiktok.com/@u/video/1", "https://x.com/u/status/1",
            "https://www.dailymotion.com/video/x1", "https://www.dailymotion.com/player/metadata/video/x1",
            "https://www.pornhub.com/view_video.php?viewkey=1",
        ).forEach { assertTrue(it, checker.isSupportedUrl(it)) }
        listOf(
            "https://www.facebook.com/someone", "https://www.instagram.com/someone/",
            "https://www.tiktok.com/@u", "https://x.com/u",
            "https://www.youtube.com/watch?v=1", "",
        ).forEach { assertFalse(it, checker.isSupportedUrl(it)) }
        // Only the path is judged, so a query ending in ".mp4" still counts as a page, while
        // image, style and icon files, even with a query, do not.
        assertTrue(UrlSupportChecker.isPageUrl("https://a.com/watch?v=1.mp4"))
        listOf("a.png", "b.gif?x", "c.css", "d.ico").forEach { assertFalse(it, UrlSupportChecker.isPageUrl("https://a.com/$it")) }
    }
}
