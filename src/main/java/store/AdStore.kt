package store

import kotlinx.coroutines.flow.MutableStateFlow
import model.AdRecord

/** Every ad request of this process, in request order. */
object AdStore {
    /**
     * Add a record by setting a new list. Collectors are notified only when the new list differs
     * from the current one.
     */
    val records = MutableStateFlow<List<AdRecord>>(emptyList())
}
