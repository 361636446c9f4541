/*
 * Settings screen event carrying the chosen SearchEngine, printed as
 * SelectSearchEngine(engine=...).
 */
package com.cynero.presentation.screens.settings_screen.events

import androidx.annotation.Keep
import t5.SettingScreenEvent
import search.SearchEngine

@Keep
data class `SettingScreenEvents$SelectSearchEngine`(val engine: SearchEngine) : SettingScreenEvent() {
    override fun toString(): String = "SelectSearchEngine(engine=$engine)"
}
