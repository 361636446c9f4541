/*
 * Holds one ad source's outcome from a failed load, as built by AdWrapper.onAdFailedToLoad for
 * listeners.
 */
package app.ads

import android.os.Bundle

data class AdapterResponses(
    val message: String?,
    val code: Int?,
    val adSourceId: String,
    val adSourceName: String,
    val adSourceInstanceId: String,
    val adSourceInstanceName: String,
    val adapterClassName: String,
    val credentials: Bundle,
    val latencyMillis: Long
)
