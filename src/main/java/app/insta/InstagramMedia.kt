package app.insta

import app.network.HttpRequests
import app.network.fetchPage
import com.cynero.url_parser.impls.main_sites.insta.InstagramData
import com.cynero.url_parser.models.ParsedQuality
import com.cynero.url_parser.models.ParsedVideo
import media.MediaType

/**
 * The shortcode of a post or reel link ("/p/<code>", "/reel/<code>", "/reels/<code>"); null for
 * other links.
 */
fun shortcodeOf(link: String): String? = SHORTCODE.find(link)?.groupValues?.get(1)

/**
 * "/reels/abc?x=1" gives "abc", and so does "/p/abc/". The code stops at the first '/', '?' or
 * '#'.
 */
private val SHORTCODE = Regex("/(?:p|reels?)/([^/?#]+)")

/**
 * Reads an Instagram data reply at url; null when it can't be had or holds no file.
 */
suspend fun fetchInstagramData(url: String): ParsedVideo? {
    val text = fetchPage(url) ?: return null
    // A reply that does not parse yields null instead of throwing.
    val data = runCatching { HttpRequests.json.decodeFromString<InstagramData>(text) }.getOrNull()
    return data?.toParsedVideo()
}

/**
 * One quality per file of the post (mp4 files are videos, the rest pictures); null when it has no
 * file.
 */
fun InstagramData.toParsedVideo(): ParsedVideo? {
    val qualities = url.orEmpty().mapNotNull { media ->
        val address = media.url ?: media.urlDownloadable ?: media.urlWrapped ?: return@mapNotNull null
        // Either ext or type being "mp4" makes a video.
        val type = if (media.ext == "mp4" || media.type == "mp4") MediaType.Video else MediaType.Image
        ParsedQuality(address, media.type, null, type)
    }
    if (qualities.isEmpty()) return null
    // The thumbnail falls back to pictureUrlWrapped when thumb is null.
    return ParsedVideo(meta?.title, thumb ?: pictureUrlWrapped, qualities)
}
