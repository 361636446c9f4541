package com.cynero.presentation.screens.web_view_screen

import androidx.annotation.Keep
import webview.BottomSheetEvent
import webview.WebScreenEvent

/**
 * Holder grouping web-screen events; SetTextFieldUrl changes only the typed text, while SetUrl and
 * LoadUrl carry the page address.
 */
class WebScreenEvents {
    /**
     * Wraps a bottom-sheet event so one web-screen handler receives both kinds.
     */
    @Keep
    data class OnBottomSheetEvents(val event: BottomSheetEvent) : WebScreenEvent()

    @Keep
    data class HideShowBottomSheet(val show: Boolean) : WebScreenEvent()

    @Keep
    data class SetTextFieldUrl(val url: String) : WebScreenEvent()

    @Keep
    data class SetUrl(val url: String) : WebScreenEvent()

    @Keep
    data class LoadUrl(val url: String) : WebScreenEvent()

}
