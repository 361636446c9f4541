/*
 * Progress screen event that carries the whole InProgressVideoUi entry, not just an id as
 * DeleteVideo does.
 */
package com.cynero.presentation.screens.main_screen.progress_screen

import androidx.annotation.Keep

import com.example.domain.managers.progress_manager.InProgressVideoUi


@Keep
data class PlayPauseVideo(val inProgressVideoUi: InProgressVideoUi) : ProgressScreenEvents
