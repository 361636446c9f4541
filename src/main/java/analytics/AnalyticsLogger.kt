package analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsLogger(
    val analytics: FirebaseAnalytics,
) {
    /** The screen showing, as ScreenViewLogger last named it. */
    var screenName: String? = null

    constructor(context: Context) : this(FirebaseAnalytics.getInstance(context))

    companion object {
        /**
         * Turns [string] into an event name: spaces and the listed punctuation become
         * underscores, names longer than 40 characters are cut to 38, and the result is lower-cased.
         */
        fun sanitizeEventName(string: String): String {
            var newString = string
            // Redundant with the map below, which also turns spaces into underscores.
            if (string.contains(" ")) {
                newString = string.replace(" ", "_")
            }
            // Only names over 40 are cut, and to 38: a 41-character name becomes 38, while one of
            // exactly 40 is kept whole.
            if (newString.length > 40) {
                newString = newString.substring(0, 38)
            }
            // Runs after truncation, so each removed or replaced character keeps the length at
            // most 38 when it was cut.
            newString = newString.map { char ->
                if (char in setOf('!', '*', '\'', '(', ')', ';', ':', '@', '&', '=',
                        '+', '$', ',', '/', '?', '#', '[', ']', '%',
                        '-', '_', '.', ' ')) '_' else char
            }.joinToString("").lowercase()

            return newString
        }
    }

    fun logEvent(event: String) {
        val updatedEvent = sanitizeEventName(event)
        // Logs the sanitized name, not the raw input.
        Log.d("cvrrr", "logEvent " + updatedEvent)
        val bundle = Bundle()
        // An empty bundle is sent, so events carry no parameters.
        analytics.logEvent(updatedEvent, bundle)


    }
}
