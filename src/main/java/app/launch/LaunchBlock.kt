package app.launch

import counter.AdCounter

/**
 * A placement's result callback: settles the placement's frequency counter (named by the caller id,
 * else the overall one), then hands the result to [scope], the caller's (Boolean, TrackingEvent?)
 * callback. kind tells the call sites apart.
 */
class LaunchBlock(
    val name: String?,
    val kind: Int,
    val scope: Function2<*, *, *>
) : (Boolean, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(shown: Boolean, event: Any?): Any? {
        // A null or blank name settles the overall counter. This runs before the callback, so the
        // callback sees the updated count.
        AdCounter.onAdResult(!name.isNullOrBlank(), name, shown)
        (scope as (Boolean, Any?) -> Any?).invoke(shown, event)
        return Unit
    }
}
