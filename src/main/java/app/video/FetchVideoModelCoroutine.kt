/*
 * Fetches a video model from the API client for the url, passing an empty string when url is null.
 */
package app.video

import app.media.ApiRepositoryImpl
import com.cynero.domain.models.VideoModel

class FetchVideoModelCoroutine(
    private val repository: VideoRepository,
    private val url: String?
) {
    suspend fun run(): VideoModel? {
        return (repository.apiClient as ApiRepositoryImpl).getVideoModel(url.orEmpty())
    }
}
