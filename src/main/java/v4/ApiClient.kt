/*
 * Declares suspending lookups that turn a link into a video model, its stream qualities or its
 * content length.
 */
package v4

import com.cynero.domain.models.Quality
import com.cynero.domain.models.VideoModel

/**
 * Turns links into downloadable video models.
 */
interface ApiClient {
    suspend fun getVideoModel(url: String): VideoModel?

    suspend fun getM3u8Streams(url: String): List<Quality>?

    suspend fun getContentLength(url: String, headers: Map<String, String>?): Long?
}
