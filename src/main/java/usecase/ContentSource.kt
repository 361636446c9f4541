package usecase

/**
 * The download use case: starts the download of a found video (by its id) in the quality picked for it.
 */
interface ContentSource {
    /**
     * The quality for videoId is expected to be picked in the found-videos store before this runs.
     */
    suspend fun fetch(videoId: String)
}
