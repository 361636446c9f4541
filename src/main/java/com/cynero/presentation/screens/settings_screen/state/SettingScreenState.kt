/*
 * Immutable settings screen state with defaults; a change means copying it with new field values.
 */
package com.cynero.presentation.screens.settings_screen.state

import androidx.annotation.Keep
import com.cynero.domain.models.LanguageModel
import search.SearchEngine

/**
 * Code shrinking must keep this class; languageModel stays null until a value is supplied.
 */
@Keep
data class SettingScreenState(
    val downloadPath: String = "/storage/emulated/0/Download/Video Downloader",
    val showSearchEngines: Boolean = false,
    val languageModel: LanguageModel? = null,
    val selectedSearchEngine: SearchEngine = SearchEngine.Google
)
