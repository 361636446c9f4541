package v4

/**
 * The app's stored preferences: the chosen language and the current browser tab.
 * [app.media.PreferencesStore] keeps them in SharedPreferences.
 */
interface PreferencesRepository {
    fun getLanguageCode(): String

    fun saveLanguageCode(code: String)

    fun setFirstTimeOpen(firstTime: Boolean)

    fun saveTabId(id: String)

    fun getTabId(): String?
}
