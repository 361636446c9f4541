package search

import v4.PreferencesRepository

/** The search engines, and the one chosen in the settings (Google until one is chosen). */
class SearchEngines(private val preferences: PreferencesRepository) {
    /**
     * An unknown or unset name falls back to Google.
     */
    fun selected(): SearchEngine =
        SearchEngine.entries.firstOrNull { it.name == preferences.getSearchEngine() } ?: SearchEngine.Google
}
