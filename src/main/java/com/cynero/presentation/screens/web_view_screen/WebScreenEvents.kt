package com.cynero.presentation.screens.web_view_screen

import androidx.annotation.Keep

/**
 * The browser screen's events; SetTextFieldUrl changes only the typed text, while SetUrl and
 * LoadUrl carry the page address.
 */
sealed class WebScreenEvents {
    /**
     * Wraps a bottom-sheet event so one web-screen handler receives both kinds.
     */
    @Keep
    data class OnBottomSheetEvents(val event: BottomSheetEvents) : WebScreenEvents()

    @Keep
    data class HideShowBottomSheet(val show: Boolean) : WebScreenEvents()

    @Keep
    data class SetTextFieldUrl(val url: String) : WebScreenEvents()

    @Keep
    data class SetUrl(val url: String) : WebScreenEvents()

    @Keep
    data class LoadUrl(val url: String) : WebScreenEvents()

}
