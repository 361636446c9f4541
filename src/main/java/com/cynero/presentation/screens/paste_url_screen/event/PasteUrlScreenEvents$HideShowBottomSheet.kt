/*
 * Paste-URL screen event whose show flag asks for the bottom sheet to be shown or hidden.
 */
package com.cynero.presentation.screens.paste_url_screen.event

import androidx.annotation.Keep
import o5.PasteUrlScreenEvent

@Keep
data class `PasteUrlScreenEvents$HideShowBottomSheet`(val show: Boolean) : PasteUrlScreenEvent() {
    override fun toString(): String = "HideShowBottomSheet(show=$show)"
}
