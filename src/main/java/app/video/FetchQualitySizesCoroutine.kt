/*
 * Gives each quality of the model a size from the API client's content length, requested with the
 * model's headers. Qualities whose url contains m3u8 get a null size without a request, and a
 * model without qualities yields null.
 */
package app.video

import com.cynero.domain.models.Quality
import com.cynero.domain.models.VideoModel

class FetchQualitySizesCoroutine(
    private val videoModel: VideoModel,
    private val repository: VideoRepository
) {

    suspend fun run(): List<Quality>? {
        val qualities = videoModel.qualities ?: return null
        return qualities.map { quality ->
            // HLS playlists have no single content length
            val size = if (quality.url.contains("m3u8")) {
                null
            } else {
                repository.apiClient.getContentLength(quality.url, videoModel.headers)
            }
            quality.copy(size = size)
        }
    }
}
