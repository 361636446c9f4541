package com.cynero.presentation.screens.main_screen.events

import androidx.annotation.Keep

/** The main screen's events: the link typed ([SearchTextChange]), the tabs sheet, the video sheet ([HideShowBottomSheet]). */
sealed class MainScreenEvents {
    /** Shows or hides the tabs sheet. */
    @Keep
    data object ShowTabs : MainScreenEvents()
}
