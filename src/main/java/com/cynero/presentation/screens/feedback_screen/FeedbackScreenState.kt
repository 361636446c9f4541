/*
 * Keeps five feedback reason flags plus free text, and derives one message from them. The reason
 * labels always appear in the same fixed order.
 */
package com.cynero.presentation.screens.feedback_screen

import androidx.annotation.Keep

@Keep
data class FeedbackScreenState(
    val generalFeedback: Boolean = false,
    val appCrashes: Boolean = false,
    val videoNotDownloading: Boolean = false,
    val otherIssue: Boolean = false,
    val tooMuchLoadingTime: Boolean = false,
    val reasonText: String = ""
) {
    val message: String?
        // Builds the message from the selected reasons and the typed text; null when nothing was given
        get() {
            // Labels are appended in the order of the checks below. Each is followed by a comma,
            // so a trailing comma stays in the result.
            var message = ""
            var selected = false

            if (generalFeedback) {
                message += "General"
                message += ","
                selected = true
            }
            if (appCrashes) {
                message += "App Crashes"
                message += ","
                selected = true
            }
            if (videoNotDownloading) {
                message += "Vide Not Downloading"
                message += ","
                selected = true
            }
            if (otherIssue) {
                message += "Other Issue"
                message += ","
                selected = true
            }
            if (tooMuchLoadingTime) {
                message += "Too Much Loading Time"
                message += ","
                selected = true
            }
            // Non-empty text is returned even when no flag is set, giving a newline and then the
            // text. For example, generalFeedback and appCrashes set with text "slow" give
            // "General,App Crashes,\nslow".
            return if (reasonText.isNotEmpty()) {
                message + "\n" + reasonText
            } else {
                if (selected) {
                    message
                } else {
                    null
                }
            }
        }
}
