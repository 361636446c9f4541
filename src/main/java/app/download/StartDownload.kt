package app.download

import usecase.ContentSource

/**
 * The browser's download button: the found video [videoId] through the download use case.
 */
class StartDownload(
    private val downloadUseCase: ContentSource,
    private val videoId: String,
) {
    /**
     * This returns whatever the use case's fetch gives for videoId; each call starts a new fetch.
     */
    suspend operator fun invoke() = downloadUseCase.fetch(videoId)
}
