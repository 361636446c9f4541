package com.cynero.presentation.screens.web_view_screen

import androidx.annotation.Keep
import com.cynero.domain.models.Quality
import webview.BottomSheetEvent

/**
 * Holder that only namespaces bottom-sheet events; it is never instantiated itself.
 */
class BottomSheetEvents {

    @Keep
    data class OnDownload(val videoId: String) : BottomSheetEvent()

    @Keep
    data class SelectQuality(val videoId: String, val quality: Quality) : BottomSheetEvent()

}
