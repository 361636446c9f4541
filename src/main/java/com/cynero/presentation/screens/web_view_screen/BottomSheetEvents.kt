package com.cynero.presentation.screens.web_view_screen

import androidx.annotation.Keep
import com.cynero.domain.models.Quality

/**
 * The events of the found-videos sheet (quality grid, Cancel, Download).
 */
sealed class BottomSheetEvents {

    @Keep
    data class OnDownload(val videoId: String) : BottomSheetEvents()

    @Keep
    data class SelectQuality(val videoId: String, val quality: Quality) : BottomSheetEvents()

    /** Cancel: closes the sheet. */
    @Keep
    data object Close : BottomSheetEvents()

}
