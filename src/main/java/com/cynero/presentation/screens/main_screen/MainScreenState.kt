/*
 * Holds the main screen's URL, optional video, two bottom sheet flags, optional progress, tabs and
 * history list, each empty, null or off by default.
 */
package com.cynero.presentation.screens.main_screen

import androidx.annotation.Keep
import com.cynero.domain.models.HistoryModel
import com.cynero.domain.models.TabUiModel
import com.cynero.domain.models.VideoModel

@Keep
data class MainScreenState(
    val url: String = "",
    val videoModel: VideoModel? = null,
    val showTabsBottomSheet: Boolean = false,
    val showBottomSheet: Boolean = false,
    val progress: Float? = null,
    val tabs: List<TabUiModel> = emptyList(),
    val list: List<HistoryModel> = emptyList(),
)
