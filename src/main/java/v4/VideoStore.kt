package v4

import com.cynero.domain.models.Quality
import com.cynero.domain.models.VideoModel
import kotlinx.coroutines.flow.StateFlow

/**
 * The videos found on the current page or link, with the quality picked for each
 * ([app.media.FoundVideosRepository] keeps them).
 */
interface VideoStore {
    /**
     * The flow holds the latest list. A list equal to the current one is not emitted again.
     */
    val videosState: StateFlow<List<VideoModel>>

    fun updateState(vt: List<VideoModel>)

    fun updateVideo2(id: String, model: VideoModel)

    fun updateQuality(videoId: String, quality: Quality)

    fun resetState(cause: String)
}
