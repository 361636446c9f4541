package app.video

import com.cynero.domain.models.VideoModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import usecase.QualityRepository
import v4.ApiClient
import v4.VideoStore

/**
 * The found-videos manager ("FoundVideosManager"): looks links up through the API client and puts what
 * it finds into the found-videos store, with the size of each quality.
 */
class VideoRepository(
    val foundVideosRepository: VideoStore,
    val apiClient: ApiClient,
) : QualityRepository {
    /**
     * With SupervisorJob, one failed publish does not cancel the scope or the other launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun fetchVideoModel(url: String?): VideoModel? = FetchVideoModelCoroutine(this, url).run()

    /** Shows [videoModel] as the found video, then completes it (HLS variants, or the API's model of [url]) and its sizes. */
    suspend fun addVideoModel(videoModel: VideoModel, url: String?) = AddVideoModelCoroutine(scope, this, videoModel, url).run()

    /** A pasted link: its model, if the parsers find one, becomes the found video. */
    override suspend fun check(url: String): Boolean {
        // Without a model nothing is published and the link counts as not found.
        val model = fetchVideoModel(url) ?: return false
        // Waits for the whole completion before returning true; null is passed as the url.
        addVideoModel(model, null)
        return true
    }

    /** The page's link [url] looked up through the API client (the browser's detection). */
    suspend fun fetchVideo(url: String): VideoModel? = fetchVideoModel(url)

    /** A video found on a page, published without waiting for its completion. */
    fun publishVideo(url: String?, model: VideoModel) {
        // Returns at once; the work runs on the repository's own scope, not the caller's.
        scope.launch { addVideoModel(model, url) }
    }
}
