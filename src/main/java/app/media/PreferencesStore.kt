/*
 * Reads and writes app settings in one private SharedPreferences file named app_prefs. Reads go
 * straight to preferences, and every write goes through a single editor that lives as long as this
 * object.
 */
package app.media

import android.content.Context
import android.content.SharedPreferences
import v4.PreferencesRepository

class PreferencesStore(
    context: Context
) : PreferencesRepository {

    @JvmField
    val preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    /**
     * One editor is reused for every write. Each apply makes the change visible in memory at once
     * and writes it to disk in the background.
     */
    private val editor = preferences.edit()

    override fun getLanguageCode(): String {
        // Returns "en" when no language code is saved; the elvis also covers a stored null.
        return preferences.getString(KEY_LANG_CODE, "en") ?: "en"
    }

    override fun saveLanguageCode(code: String) {
        editor.putString(KEY_LANG_CODE, code).apply()
    }

    /**
     * The first-open flag is only written here; this class never reads it.
     */
    override fun setFirstTimeOpen(firstTime: Boolean) {
        editor.putBoolean(KEY_FIRST_TIME_OPEN, firstTime).apply()
    }

    /**
     * Null means no search engine has been saved yet, and the same holds for download location and
     * tab id.
     */
    override fun getSearchEngine(): String? = preferences.getString(KEY_SEARCH_ENGINE, null)

    override fun saveSearchEngine(name: String) {
        editor.putString(KEY_SEARCH_ENGINE, name).apply()
    }

    override fun getDownloadLocation(): String? = preferences.getString(KEY_DOWNLOAD_LOCATION, null)

    override fun saveDownloadLocation(title: String) {
        editor.putString(KEY_DOWNLOAD_LOCATION, title).apply()
    }

    override fun saveTabId(id: String) {
        editor.putString(KEY_TAB_ID, id).apply()
    }

    override fun getTabId(): String? = preferences.getString(KEY_TAB_ID, null)

    /**
     * Both clearing flags default to false until they are set.
     */
    override fun getClearCache(): Boolean = preferences.getBoolean(KEY_CLEAR_CACHE, false)

    override fun setClearCache(clear: Boolean) {
        editor.putBoolean(KEY_CLEAR_CACHE, clear).apply()
    }

    override fun getClearCookies(): Boolean = preferences.getBoolean(KEY_CLEAR_COOKIES, false)

    override fun setClearCookies(clear: Boolean) {
        editor.putBoolean(KEY_CLEAR_COOKIES, clear).apply()
    }

    companion object {
        private const val KEY_LANG_CODE = "langCode"
        private const val KEY_TAB_ID = "tabId"
        private const val KEY_CLEAR_CACHE = "clearCache"
        private const val KEY_CLEAR_COOKIES = "clearCookies"
        private const val KEY_FIRST_TIME_OPEN = "firstTimeOpen"
        private const val KEY_SEARCH_ENGINE = "searchEngine"
        private const val KEY_DOWNLOAD_LOCATION = "downloadLocation"
    }
}
