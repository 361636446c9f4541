package counters

import app.counter.CounterInfo

/** The ad frequency counters by name; "OverAllCounter" is built from the remote "MaxCounter". */
object CounterRegistry {
    /**
     * Keyed by counter name. AdCounter replaces entries with withCurrentPoint instead of changing
     * them in place.
     */
    val counters: MutableMap<String, CounterInfo> = HashMap()
}
