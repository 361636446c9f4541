package topics

import p3.a_2

/**
 * Fetches topics for [request] through the delegate of [manager].
 */
internal class TopicsRequestJob(
    private val manager: TopicsManagerSource,
    private val request: a_2,
) {

    suspend fun run(): Any? {
        // Suspends until the delegate completes and passes its result through unchanged.
        val result: Any? = manager.delegate.b(request)
        return result
    }
}
