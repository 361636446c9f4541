/*
 * One-time paste-URL event carrying an integer message, printed as Toast(msg=...).
 */
package com.cynero.presentation.screens.paste_url_screen.event

import androidx.annotation.Keep
import o5.PasteUrlOneTimeEvent

@Keep
data class `PasteUrlOneTimeEvents$Toast`(val msg: Int) : PasteUrlOneTimeEvent() {
    override fun toString(): String = "Toast(msg=$msg)"
}
