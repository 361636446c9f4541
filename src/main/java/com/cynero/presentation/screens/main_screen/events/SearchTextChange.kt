/*
 * Main screen event that carries the new search text as a plain string.
 */
package com.cynero.presentation.screens.main_screen.events

import androidx.annotation.Keep


@Keep
data class SearchTextChange(val text: String) : MainScreenEvents()
