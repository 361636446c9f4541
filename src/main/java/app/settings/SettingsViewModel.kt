package app.settings

import androidx.lifecycle.ViewModel
import app.contracts.LanguageProvider
import com.cynero.presentation.screens.settings_screen.events.`SettingScreenEvents$SelectSearchEngine`
import com.cynero.presentation.screens.settings_screen.state.SettingScreenState
import download2.DownloadsModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import search.SearchEngines
import t5.SettingScreenEvent
import v4.PreferencesRepository

/**
 * The settings screen: the search engine the URL bar sends text to, where downloads go and the app
 * language, as saved. A chosen engine or location is saved at once.
 */
class SettingsViewModel(
    private val preferences: PreferencesRepository,
    languageProvider: LanguageProvider,
) : ViewModel() {
    /**
     * Read from preferences once; after that the state changes only through this view model's
     * methods.
     */
    private val state = MutableStateFlow(
        SettingScreenState(
            downloadPath = DownloadsModel.of(preferences.getDownloadLocation()).folder.path,
            languageModel = languageProvider.getLanguages().find { it.language_key == preferences.getLanguageCode() },
            selectedSearchEngine = SearchEngines(preferences).selected(),
        )
    )
    val uiState: StateFlow<SettingScreenState> = state.asStateFlow()

    fun onEvent(event: SettingScreenEvent) {
        when (event) {
            is `SettingScreenEvents$SelectSearchEngine` -> {
                // Saved by name before the state changes, so the next start reads the same engine.
                preferences.saveSearchEngine(event.engine.name)
                state.update { it.copy(selectedSearchEngine = event.engine, showSearchEngines = false) }
            }
        }
    }

    /** Opens or closes the list of search engines. */
    fun showSearchEngines(show: Boolean) {
        state.update { it.copy(showSearchEngines = show) }
    }

    /** Saves the download location titled [title] (a [DownloadsModel] entry). */
    fun selectDownloadLocation(title: String) {
        preferences.saveDownloadLocation(title)
        // The path shown comes from the title by the same mapping used at start.
        state.update { it.copy(downloadPath = DownloadsModel.of(title).folder.path) }
    }
}
