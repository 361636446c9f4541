// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): holds the collection switch;
// nothing is reported.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    /**
     * False here; Firebase defaults to enabled.
     */
    var isCrashlyticsCollectionEnabled = false
        private set

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        isCrashlyticsCollectionEnabled = enabled
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
