/*
 * One-time settings screen event carrying an integer message, printed as Toast(msg=...).
 */
package com.cynero.presentation.screens.settings_screen.events

import androidx.annotation.Keep
import t5.SettingScreenOneTimeEvent

@Keep
data class `SettingScreenOneTimeEvents$Toast`(val msg: Int) : SettingScreenOneTimeEvent() {
    override fun toString(): String = "Toast(msg=$msg)"
}
