/*
 * Holds the picker's state: the language list is read once when the model is built, and the
 * selection starts from the stored code and changes only in memory until saveSelected writes it
 * back.
 */
package app.ui.language

import androidx.lifecycle.ViewModel
import app.contracts.LanguageProvider
import com.cynero.domain.models.LanguageModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import v4.PreferencesRepository

/** The language picker: every language, the one selected (the saved one at first), and saving it. */
class LanguageViewModel(
    languageProvider: LanguageProvider,
    private val preferences: PreferencesRepository,
) : ViewModel() {
    val languages: List<LanguageModel> = languageProvider.getLanguages()

    /**
     * select stores language_key, so selectedKey always holds a key, and nothing is persisted
     * before saveSelected.
     */
    private val selected = MutableStateFlow(preferences.getLanguageCode())
    val selectedKey: StateFlow<String> = selected.asStateFlow()

    fun select(language: LanguageModel) {
        selected.value = language.language_key
    }

    fun saveSelected() {
        preferences.saveLanguageCode(selected.value)
    }
}
