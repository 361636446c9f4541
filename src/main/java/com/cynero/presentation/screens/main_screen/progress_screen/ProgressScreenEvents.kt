package com.cynero.presentation.screens.main_screen.progress_screen

/**
 * What the in-progress list asks of its view model: [PlayPauseVideo] and [DeleteVideo].
 */
sealed interface ProgressScreenEvents
