/*
 * Progress screen event that carries the string id of a video to delete.
 */
package com.cynero.presentation.screens.main_screen.progress_screen

import androidx.annotation.Keep


@Keep
data class DeleteVideo(val id: String) : ProgressScreenEvents
