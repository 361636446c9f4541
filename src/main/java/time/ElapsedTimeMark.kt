package time

import durations.toDuration
import units.convertUnit

/**
 * Mark on the monotonic clock; [elapsedSince] measures the time passed since a clock reading.
 */
abstract class ElapsedTimeMark : Comparable<ElapsedTimeMark> {

    companion object {

        fun elapsedSince(timeMarkReading: Long): Duration {
            // This is the current reading in nanoseconds, relative to the clock anchor.
            val now = System.nanoTime() - MonotonicClock.anchorNanos
            val unit = ClockUnit.NANOSECONDS
            val rem = now - timeMarkReading
            // The subtraction overflowed only if now and the reading have different signs and
            // rem's sign differs from now's.
            return when {
                // An infinite reading is Long.MAX_VALUE or Long.MIN_VALUE.
                (timeMarkReading - 1L) or 1L == Long.MAX_VALUE ->
                    -(if (timeMarkReading < 0L) Duration.NEG_INFINITE else Duration.INFINITE)
                (rem xor now) and (rem xor timeMarkReading).inv() >= 0L -> rem.toDuration(unit)
                else -> {
                    // The plain difference overflowed, so compute it as whole milliseconds
                    // plus a remainder, or saturate to infinity.
                    elapsedSincePositiveAndNegative(now, timeMarkReading, unit)
                }
            }
        }

        private fun elapsedSincePositiveAndNegative(now: Long, offset: Long, unit: ClockUnit): Duration {
            // NANOSECONDS is below MILLISECONDS, so the split branch is used here.
            return if (unit < ClockUnit.MILLISECONDS) {
                // Dividing by the nanoseconds per millisecond keeps both parts in range. For
                // example, now 3_500_000 and offset -1_200_000 give 4 ms plus 700_000 ns.
                val unitsInMilli = convertUnit(1L, ClockUnit.MILLISECONDS, unit)
                (now / unitsInMilli - offset / unitsInMilli).toDuration(ClockUnit.MILLISECONDS) +
                    (now % unitsInMilli - offset % unitsInMilli).toDuration(unit)
            } else {
                -(if (now - offset < 0L) Duration.NEG_INFINITE else Duration.INFINITE)
            }
        }
    }
}
