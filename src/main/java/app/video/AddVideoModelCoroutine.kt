/*
 * Puts one video into the found-videos state and then tries to enrich it. If it has exactly one
 * quality and that link is m3u8, the playlist's streams become its qualities. Otherwise, when a
 * url is given, the model fetched for that url replaces it, keeping the original id and headers.
 * The chosen model is stored under the original id. FetchQualitySizesCoroutine then adds sizes,
 * and the sized list is merged into the original model and stored again.
 */
package app.video

import android.util.Log
import app.media.ApiRepositoryImpl
import com.cynero.domain.models.VideoModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class AddVideoModelCoroutine(
    private val scope: CoroutineScope,
    private val repository: VideoRepository,
    private val videoModel: VideoModel,
    private val url: String?
) {

    suspend fun run() {
        val videoModel = videoModel
        val videoKey = videoModel.id
        Log.d("FoundVideosRepositoryImpl", "addVideoModel: $videoModel")

        // Clearing before adding leaves the state holding only this video, so whatever was found
        // before is dropped.
        val updatedList = repository.foundVideosRepository.videosState.value
            .toMutableList()
            .apply { clear(); add(videoModel) }

        repository.foundVideosRepository.updateState(updatedList)
        Log.d("FoundVideosManager", "Add Video Model(id=$videoKey) : $videoModel ")
        // With no qualities the link is empty, so ism3u8 is false and only url can trigger
        // enrichment.
        val link = videoModel.qualities?.firstOrNull()?.url.orEmpty()
        val ism3u8 = link.contains("m3u8")

        var finalVideoModel: VideoModel? = videoModel
        if (url != null || ism3u8) {
            Log.d("FoundVideosManager", "addVideo ism3u8:$ism3u8\nLink=$link")
            if (ism3u8 && videoModel.qualities?.size == 1) {
                val streams = (repository.apiClient as ApiRepositoryImpl).getM3u8Streams(link)?.map { q ->
                    if (q.name.contains("x")) {
                        // A resolution such as "1280x720" becomes "720p"
                        q.copy(name = q.name.substringAfter("x", q.name) + "p")
                    } else q
                }
                Log.d("FoundVideosManager", "Streams Found For m3u8:${streams?.size} ")
                if (!streams.isNullOrEmpty()) {
                    finalVideoModel = videoModel.copy(qualities = streams)
                }
            } else if (url != null) {
                val apiVideoModel = repository.fetchVideoModel(url)
                // A null from the fetch leaves finalVideoModel null, so the method returns at the
                // next guard, after only the first state update.
                finalVideoModel = apiVideoModel
                    ?.copy(id = videoKey, headers = videoModel.headers)
            }
        }

        Log.d(
            "FoundVideosManager",
            "Add Video Model(fromApi=${url != null}) : Qualities = ${finalVideoModel?.qualities?.size} "
        )

        val model = finalVideoModel ?: return
        repository.foundVideosRepository.updateVideo2(videoKey, model)

        // Awaiting right away means run suspends until every size has been fetched.
        val deferred = scope.async {
            FetchQualitySizesCoroutine(model, repository).run()
        }

        val qualitiesWithSizes = deferred.await()
        Log.d("FoundVideosManager", "Qualities Now=${qualitiesWithSizes?.size}")

        qualitiesWithSizes?.let { qualities ->
            Log.d(
                "FoundVideosManager",
                "Prev Qualities=${videoModel.qualities?.size}" +
                        "\nNew Qualities=${qualities.size}" +
                        "\nId=$videoKey"
            )
            // For example, an original with 3 qualities and a sized list of 2 is not stored, and
            // the earlier update stays.
            if (qualities.size >= (videoModel.qualities?.size ?: 0)) {
                val videoModelToEmit = videoModel.copy(
                    title = model.title.takeUnless { it.isNullOrBlank() } ?: videoModel.title,
                    thumbnail = model.thumbnail.takeUnless {
                        it.isNullOrBlank()
                    } ?: videoModel.thumbnail,
                    qualities = qualities
                )

                repository.foundVideosRepository.updateVideo2(videoKey, videoModelToEmit)
            }
        }
    }
}
