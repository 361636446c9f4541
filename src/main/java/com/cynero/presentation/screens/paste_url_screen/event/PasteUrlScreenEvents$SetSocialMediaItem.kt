/*
 * Paste-URL screen event that selects a social media item by integer id, printed as
 * SetSocialMediaItem(id=...).
 */
package com.cynero.presentation.screens.paste_url_screen.event

import androidx.annotation.Keep
import o5.PasteUrlScreenEvent

@Keep
data class `PasteUrlScreenEvents$SetSocialMediaItem`(val id: Int) : PasteUrlScreenEvent() {
    override fun toString(): String = "SetSocialMediaItem(id=$id)"
}
