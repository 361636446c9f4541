/*
 * Turns what the URL parser returns into domain VideoModel and Quality objects, and fetches remote
 * file sizes. getVideoModel parses a page URL and maps the parser model, filling in fallback
 * values. It then logs a final success or failure event and caches models that have qualities
 * under their URL. getM3u8Streams maps playlist qualities the same way, with no caching or
 * analytics. getContentLength runs a HEAD request on the IO dispatcher through
 * ContentLengthFetcher.
 */
package app.media

import analytics.AnalyticsLogger
import android.util.Log
import com.cynero.domain.models.Quality
import com.cynero.domain.models.VideoModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaType as MediaKind
import parserapi.UrlParserApi
import parserapi.UrlParserApiImpl
import media.MediaType
import v4.ApiClient

class ApiRepositoryImpl(
    val parserApi: UrlParserApi,
    val analytics: AnalyticsLogger
) : ApiClient {

    /**
     * Keyed by the requested url, and written only after a parse that yields at least one quality.
     */
    val modelCache = HashMap<String, VideoModel>()

    override suspend fun getVideoModel(url: String): VideoModel? {
        // The cached model is looked up but not returned
        modelCache[url]

        val parserResponse = (parserApi as UrlParserApiImpl).parser.parseUrl(url)
        // A null response or null model makes result null. Otherwise a missing title becomes
        // "Unknown", a missing quality name becomes "HD", and sourceSite is the requested url.
        val result = parserResponse?.model?.let { parserModel ->
            VideoModel(
                title = parserModel.title ?: "Unknown",
                thumbnail = parserModel.thumbnail,
                qualities = parserModel.qualities.map { pq ->
                    Quality(
                        name = pq.name ?: "HD",
                        url = pq.url,
                        mediaType = when (pq.mediaType) {
                            MediaType.Video -> MediaKind.Video
                            MediaType.Audio -> MediaKind.Audio
                            MediaType.Image -> MediaKind.Image
                        },
                    )
                },
                sourceSite = url,
                headers = parserModel.headers
            )
        }
        // Log success/fail
        if (result != null && !result.qualities.isNullOrEmpty()) {
            analytics.logEvent("parser_success_final")
            modelCache[url] = result
        } else {
            // Reached both for a null result and for a model with an empty quality list; that
            // model is still returned, but it is not cached.
            analytics.logEvent("parser_fail_final")
        }
        return result
    }

    override suspend fun getM3u8Streams(url: String): List<Quality>? {
        val qualities = (parserApi as UrlParserApiImpl).getM3u8Qualities(url)?.let { parsed ->
            parsed.mapTo(ArrayList<Quality>(parsed.size)) { pq ->
                Quality(
                    name = pq.name ?: "HD", url = pq.url, mediaType = when (pq.mediaType) {
                        MediaType.Video -> MediaKind.Video
                        MediaType.Audio -> MediaKind.Audio
                        MediaType.Image -> MediaKind.Image
                    },
                )
            }
        }
        Log.d("ApiRepositoryImpl", "getM3u8Streams api impl Qualities = ${qualities?.size}")
        return qualities
    }

    /**
     * Size of the file at url from a HEAD request; null when the server gives none.
     */
    override suspend fun getContentLength(url: String, headers: Map<String, String>?): Long? {
        // A -1 from an IOException also becomes null, while a reported length of 0 passes through
        // as 0.
        return withContext(Dispatchers.IO) { ContentLengthFetcher(url, headers).fetch() }.takeIf { it >= 0 }
    }
}
