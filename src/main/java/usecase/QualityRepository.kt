package usecase

/** Looks a pasted link up: its video and qualities, for the quality sheet. */
interface QualityRepository {
    /** True when a video was found for [url] (it is then in the found-videos store). */
    suspend fun check(url: String): Boolean
}
