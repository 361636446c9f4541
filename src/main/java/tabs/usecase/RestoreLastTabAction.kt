/*
 * Writes a tab with the given url and title under the id saved in preferences. It does nothing if
 * the url is blank or no numeric id is saved.
 */
package tabs.usecase

import com.cynero.domain.models.TabUiModel
import java.net.URL

class RestoreLastTabAction(
    private val repo: RestoreRepo,
    private val url: String,
    private val title: String
){

    suspend operator fun invoke(
    ) {
        // toLongOrNull turns a missing or non-numeric saved id into null.
        val tabId = repo.prefs.getTabId()?.toLongOrNull()
        if (url.isNotBlank() && tabId!=null)
        try {
            val tab = TabUiModel(
                id = tabId,
                url = url,
                title = title,
                host = URL(url).host ?: ""
            )
            repo.repository.insertTab(tab)
        } catch (e: Exception) {
            // An invalid URL or a failed insert leaves the tabs unchanged
        }
    }
}
