/*
 * Paste-URL screen event carrying a new url string plus a downloadItToo flag, which is false when
 * omitted.
 */
package com.cynero.presentation.screens.paste_url_screen.event

import androidx.annotation.Keep
import o5.PasteUrlScreenEvent

@Keep
data class `PasteUrlScreenEvents$OnUrlChange`(
    val url: String,
    val downloadItToo: Boolean = false
) : PasteUrlScreenEvent() {
    override fun toString(): String = "OnUrlChange(url=$url, downloadItToo=$downloadItToo)"
}
