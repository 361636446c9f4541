/*
 * Keeps the found videos in a StateFlow and replaces the whole list on every change. Single-video
 * and quality edits copy the current list, change one entry and publish the copy through
 * updateState.
 */
package app.media

import android.util.Log
import com.cynero.domain.models.Quality
import com.cynero.domain.models.VideoModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import v4.VideoStore

class FoundVideosRepository : VideoStore {

    override val videosState = MutableStateFlow<List<VideoModel>>(emptyList())

    override fun updateState(vt: List<VideoModel>) {
        Log.d(TAG, "updateState: List Size ${vt.size}\nQualities=${vt.getOrNull(0)?.qualities?.size}")
        videosState.update { vt.toMutableList() }
    }

    override fun updateVideo2(id: String, model: VideoModel) {
        // Editing a copy leaves the list already published untouched. An id that is not found
        // causes no update.
        val videos = ArrayList(videosState.value)
        val index = videos.indexOfFirst { it.id == id }
        Log.d(TAG, "updateVideo(index=$index):\nid=$id\nmodel=$model\nQualities=${videos.getOrNull(0)?.qualities?.size}")
        if (index != -1) {
            videos.removeAt(index)
            videos.add(index, model)
            updateState(videos)
        }
    }

    override fun updateQuality(
        videoId: String,
        quality: Quality
    ) {
        val videos = ArrayList(videosState.value)
        val index = videos.indexOfFirst { it.id == videoId }
        if (index != -1) {
            val video = videos[index]
            // Only the quality matching both url and name ends up selected, and every other
            // quality has its flag cleared. Null qualities stay null.
            val qualities = video.qualities?.map {
                it.copy(isSelected = quality.url == it.url && quality.name == it.name)
            }
            videos[index] = video.copy(qualities = qualities)
            updateState(videos)
        }
    }

    override fun resetState(cause: String) {

        Log.e(TAG, "reset called, cause=$cause")

        // Empties the list for all collectors; cause is only logged.
        videosState.update { emptyList() }
    }

    companion object {
        private val TAG = "FoundVideosRepositoryImpl"
    }

}
