package app.contracts

import com.cynero.domain.models.LanguageModel

/** The languages the app can be shown in. */
interface LanguageProvider {
    /**
     * The whole list comes back in one call, with no paging or filtering.
     */
    fun getLanguages(): List<LanguageModel>
}
