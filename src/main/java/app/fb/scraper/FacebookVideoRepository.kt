package app.fb.scraper

import app.network.ApiSuccess
import app.network.ApiTarget
import app.network.HttpRequests
import com.cynero.url_parser.impls.main_sites.fb.models.Facebook
import com.cynero.url_parser.models.ParsedQuality
import com.cynero.url_parser.models.ParsedVideo
import media.MediaType

/**
 * A Facebook video by its id: the video-data API (ApiTarget.VideoData) asked for the video's reel
 * link; one quality per media entry (video, else audio, else image).
 */
class FacebookVideoRepository {
    suspend fun fetchVideoById(id: String): ParsedVideo? {
        if (id.isEmpty()) return null
        // The API is given a reel link built from the id, not the bare id.
        val reply = HttpRequests.postRequest(ApiTarget.VideoData, formParams = mapOf("url" to "https://www.facebook.com/reel/$id"))
        // A failed reply, or data that is not a String, yields null.
        val text = (reply as? ApiSuccess<*>)?.data as? String ?: return null
        // A reply that does not parse yields null instead of throwing.
        val facebook = runCatching { HttpRequests.json.decodeFromString<Facebook>(text) }.getOrNull() ?: return null
        val qualities = facebook.medias.orEmpty().map { media ->
            val mediaType = when {
                // The video flag wins over audio, and audio wins over image.
                media.videoAvailable -> MediaType.Video
                media.audioAvailable -> MediaType.Audio
                else -> MediaType.Image
            }
            ParsedQuality(media.url, media.quality, media.size.toLong(), mediaType)
        }
        // A video with no media entries is reported as not found.
        if (qualities.isEmpty()) return null
        return ParsedVideo(facebook.title, facebook.thumbnail, qualities)
    }
}
