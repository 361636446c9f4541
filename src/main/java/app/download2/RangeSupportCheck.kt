/*
 * Merges a primary and a fallback probe from the downloader into one answer on range support and
 * size. It always returns success.
 */
package app.download2

class RangeSupportCheck(
    private val source: ChunkedDownloader,
    private val url: String
) {
    suspend fun run(): Result<Pair<Boolean, Long>> {
        val headRes = source.probeRangeSupport(url)
        // A failed probe is read as no range support and unknown size.
        val res1Pair = if (headRes.isFailure) false to -1L else headRes.getOrNull() as Pair<Boolean, Long>
        val (res1Supports, res1Size) = res1Pair

        // Only run the second probe when the first one gave no usable range info
        val baseRes = if (res1Supports && res1Size != -1L) {
            res1Supports to res1Size
        } else {
            val getRes = source.probeRangeSupportFallback(url)
            if (getRes.isFailure) false to -1L else getRes.getOrNull() as Pair<Boolean, Long>
        }
        val (baseSupports, baseSize) = baseRes

        // Either probe can confirm range support. The size is the larger of the two, so -1 gives
        // way to any known length. For example, (false, -1) and (true, 5000) give (true, 5000).
        val supportsRanges = res1Supports || baseSupports
        val realSize = maxOf(res1Size, baseSize)

        return Result.success((supportsRanges to realSize))
    }
}
