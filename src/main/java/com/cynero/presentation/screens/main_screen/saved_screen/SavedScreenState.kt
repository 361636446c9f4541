/*
 * Saved screen state; its folder list starts as Idle until a copy holds another ApiResponse.
 */
package com.cynero.presentation.screens.main_screen.saved_screen

import androidx.annotation.Keep

import app.network2.ApiResponse
import app.network2.Idle

@Keep
data class SavedScreenState(
    val foldersList: ApiResponse = Idle()
)
