/*
 * Groups a feedback event that carries a free-text reason string.
 */
package com.cynero.presentation.screens.feedback_screen

import androidx.annotation.Keep
import app.feedback.ui.FeedbackEvent

class FeedbackEvents {
    @Keep
    data class ReasonText(val text: String) : FeedbackEvent()
}
