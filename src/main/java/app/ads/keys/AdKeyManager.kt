package app.ads.keys

import android.content.Context

/**
 * Reads the ad-unit ids of every AdKeyEntry from the app's resources; made once when the app starts,
 * before any slot is registered.
 */
class AdKeyManager(context: Context) {
    init {
        for (entry in AdKeyEntry.entries) {
            // getStringArray throws Resources.NotFoundException when an entry's array resource is
            // missing.
            adIds[entry] = context.resources.getStringArray(entry.idsRes).toList()
        }
    }

    companion object {
        val adIds = HashMap<AdKeyEntry, List<String>>()
    }
}
