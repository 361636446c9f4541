/*
 * Holds an integer progress value for the inner progress screen, starting at zero.
 */
package com.cynero.presentation.screens.inner_progress_screen.state

import androidx.annotation.Keep

@Keep
data class InnerProgressScreenState(
    val progress: Int = 0
)
