// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): logs each event and keeps it in
// memory (`events`) instead of sending it.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    /** Every event logged while collection was enabled, oldest first. */
    val events = ArrayList<Pair<String, Bundle?>>()
    private var collectionEnabled = true

    fun logEvent(name: String, params: Bundle?) {
        if (!collectionEnabled) return
        Log.d("FA", "Logging event: $name, $params")
        events.add(name to params)
    }

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        // Memory only; Firebase keeps this setting across app restarts.
        collectionEnabled = enabled
    }

    companion object {
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: FirebaseAnalytics().also { instance = it }
    }
}
