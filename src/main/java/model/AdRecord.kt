package model

import app.ads.format.AdFormat

/** How one ad request ended: loaded (ads.model.LoadedTime) or failed (AdFailure). */
abstract class AdLoadResult

/**
 * A failure keeps its time and raw error text. The message may be absent; rawError may not.
 */
data class AdFailure(val timestamp: Long, val message: String?, val rawError: String) : AdLoadResult()

/** One ad request, kept in AdStore for the ad debug log. */
data class AdRecord(
    val requestCount: Int,
    val requestTime: Long,
    val adKey: String,
    val adId: String,
    val adType: AdFormat,
    val loadResult: AdLoadResult? = null,
    val impressionTime: Long? = null
)
