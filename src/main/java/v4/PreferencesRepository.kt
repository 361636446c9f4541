package v4

/**
 * The app's stored preferences: the chosen language, first launch, the search engine, the download
 * location and the current browser tab.
 * [app.media.PreferencesStore] keeps them in SharedPreferences.
 */
interface PreferencesRepository {
    /**
     * The language code is non-null, while the search engine and location below can be null before
     * they are set.
     */
    fun getLanguageCode(): String

    fun saveLanguageCode(code: String)

    fun setFirstTimeOpen(firstTime: Boolean)

    fun getSearchEngine(): String?

    fun saveSearchEngine(name: String)

    /** The title of the chosen [download2.DownloadsModel], or null before one is chosen. */
    fun getDownloadLocation(): String?

    fun saveDownloadLocation(title: String)

    /**
     * PagesRepository compares the stored text with tab.id.toString(). An id saved in any other
     * form selects no tab.
     */
    fun saveTabId(id: String)

    fun getTabId(): String?

    /** Whether the browser's cache is to be cleared when its WebView is next attached. */
    fun getClearCache(): Boolean

    fun setClearCache(clear: Boolean)

    /** Whether the browser's cookies are to be cleared when its WebView is next attached. */
    fun getClearCookies(): Boolean

    fun setClearCookies(clear: Boolean)
}
