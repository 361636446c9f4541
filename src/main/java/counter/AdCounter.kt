package counter

import app.strategy.CounterStrategy
import counters.CounterRegistry
import tracking.TrackingEvent

/**
 * Frequency capping for full-screen placements. A placement with a caller id that has its own counter
 * uses that counter, any other placement the "OverAllCounter". Each placement adds a point; the ad is
 * tried only when the points reach the counter's maximum, otherwise the placement ends at once with
 * CounterNotReached. Without a counter every placement tries its ad.
 */
object AdCounter {
    const val OVERALL = "OverAllCounter"

    private fun keyFor(hasCaller: Boolean, callerId: String?): String =
        if (hasCaller && callerId != null && CounterRegistry.counters.containsKey(callerId)) callerId else OVERALL

    fun execute(
        hasCaller: Boolean,
        callerId: String?,
        onCounted: ((Boolean) -> Unit)?,
        track: (Boolean, TrackingEvent?) -> Unit,
        action: () -> Unit
    ) {
        val key = keyFor(hasCaller, callerId)
        val counter = CounterRegistry.counters[key]
        if (counter == null) {
            onCounted?.invoke(true)
            action()
            return
        }
        // For example, currentPoint 2 and maxPoint 3 give 3 points, so the ad is tried. The points
        // are stored before onCounted runs.
        val points = counter.currentPoint + 1
        CounterRegistry.counters[key] = counter.withCurrentPoint(points)
        // The test is >= rather than ==, so a counter already past its maximum still tries its ad.
        val reached = points >= counter.maxPoint
        onCounted?.invoke(reached)
        if (reached) action() else track(false, TrackingEvent.CounterNotReached)
    }

    /** Applies the counter's strategy once the tried ad was shown or not. */
    fun onAdResult(hasCaller: Boolean, callerId: String?, shown: Boolean) {
        val key = keyFor(hasCaller, callerId)
        val counter = CounterRegistry.counters[key] ?: return
        val strategy = if (shown) counter.adShownStrategy else counter.adNotShownStrategy
        val points = when (strategy) {
            // STANDARD resets to 0 after a shown ad. A failed ad keeps the points, so the next
            // placement tries again.
            CounterStrategy.STANDARD -> if (shown) 0 else counter.currentPoint
        }
        CounterRegistry.counters[key] = counter.withCurrentPoint(points)
    }
}
