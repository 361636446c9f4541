package interactor

import com.cynero.domain.models.VideoModel
import download2.DownloadRequest
import download2.DownloadsModel
import media.MediaType
import network.FileDownloader
import usecase.ContentSource
import v4.PreferencesRepository
import v4.VideoStore

/**
 * Downloads a found video in its selected quality into the downloads folder (the "Video Downloader"
 * folder of the download location chosen in the settings, the public Download directory at first),
 * named after its title.
 */
class MediaInteractor(
    private val videoStore: VideoStore,
    private val downloader: FileDownloader,
    private val preferences: PreferencesRepository,
) : ContentSource {

    override suspend fun fetch(videoId: String) {
        // Returns without downloading when the video is gone from the store or no quality is
        // selected.
        val video = videoStore.videosState.value.find { it.id == videoId } ?: return
        val quality = video.qualities?.find { it.isSelected } ?: return
        val extension = when (quality.mediaType) {
            MediaType.Video -> "mp4"
            MediaType.Audio -> "mp3"
            MediaType.Image -> "jpg"
        }
        DownloadRequest(
            quality.url, "${fileTitle(video)}_${System.currentTimeMillis()}.$extension", downloadDirectory().path,
            "video/*", video.headers.orEmpty(), true,
        ).startDownloading(downloader, supportChunks = true, thumb = video.thumbnail.orEmpty())
    }

    private fun fileTitle(video: VideoModel) =
        video.title.replace(Regex("[\\\\/:*?\"<>|\\s]+"), "_").take(60).ifBlank { "video" }

    private fun downloadDirectory() = DownloadsModel.of(preferences.getDownloadLocation()).folder
}
