/*
 * Creates a tab, stores it, makes it the current tab and returns its millisecond-timestamp id. A
 * blank url gives a "Home" tab with an empty url and host.
 */
package tabs.usecase

import v4.PreferencesRepository
import app.media.TabsRepository
import com.cynero.domain.models.TabUiModel
import java.net.URL

class OpenTabUseCase(
    val prefs: PreferencesRepository,
    val repository: TabsRepository
) {

    suspend fun openTab(url:String, title:String):Long{
        val generatedTabId: Long = System.currentTimeMillis()
        if(url.isBlank()){
            val tab = TabUiModel(
                id = generatedTabId,
                url = "",
                title = "Home",
                host = ""
            )
            repository.insertTab(tab)
            prefs.saveTabId(generatedTabId.toString())
            return generatedTabId
        }else{
            // URL throws MalformedURLException for a url without a known protocol, and this
            // happens before anything is inserted or saved.
            val domain = URL(url).host ?: ""
            val tab = TabUiModel(
                id = generatedTabId,
                url = url,
                title = title,
                host = domain
            )
            repository.insertTab(tab)
            prefs.saveTabId(generatedTabId.toString())
            return generatedTabId
        }
    }
}
