package app.configs

import app.network.ApiSuccess
import app.network.ApiTarget
import com.cynero.url_parser.models.ParsedQuality
import com.cynero.url_parser.models.ParsedVideo
import media.MediaType
import network.makeNetworkRequest
import parsers.ParserConfig
import parsers.UrlParser
import com.cynero.url_parser.impls.main_sites.twitter.Twitter as TwitterResponse

/**
 * Twitter/X status links through the status service (ApiTarget.Twitter): one quality per mp4 file
 * of each video, named by the size in its address (such as "1280x720") when it has one.
 */
class Twitter : ParserConfig {
    override suspend fun scrape(url: String, parser: UrlParser): ParsedVideo? {
        if (ApiTarget.Twitter.isEmpty()) return null
        val apiUrl = ApiTarget.Twitter + "/" + url.substringAfter("x.com/").substringBefore("?")
        val result = makeNetworkRequest(apiUrl, mutableMapOf()) as? ApiSuccess<*> ?: return null
        val tweet = (result.data as? TwitterResponse)?.tweet ?: return null
        val videos = tweet.media?.videos.orEmpty()
        // Files without an address or that are not mp4 are dropped; the highest bitrate comes
        // first, and a missing bitrate sorts as 0.
        val qualities = videos.flatMap { it.videoUrls.orEmpty() }
            .filter { it.url != null && it.contentType == "video/mp4" }
            .sortedByDescending { it.bitrate ?: 0 }
            .map { ParsedQuality(it.url!!, SIZE.find(it.url)?.value, null, MediaType.Video) }
        return ParsedVideo(tweet.text, videos.firstOrNull()?.thumbnailUrl, qualities)
    }
}

private val SIZE = Regex("""\d+x\d+""")
