/*
 * Player screen state pairing a DownloadsModel list with an index, defaulting to an empty list and
 * 0.
 */
package com.cynero.presentation.screens.player_screen

import androidx.annotation.Keep
import com.example.framework.core.models.DownloadsModel

@Keep
data class PlayerScreenState(
    val index: Int = 0,
    val videoModels: List<DownloadsModel> = emptyList()
)
