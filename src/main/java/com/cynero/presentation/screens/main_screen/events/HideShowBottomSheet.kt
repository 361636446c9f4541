/*
 * Main screen event whose flag says whether the bottom sheet should show or hide.
 */
package com.cynero.presentation.screens.main_screen.events

import androidx.annotation.Keep


@Keep
data class HideShowBottomSheet(val show: Boolean) : MainScreenEvents()
