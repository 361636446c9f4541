package tabs.usecase

import app.media.TabsRepository
import com.cynero.domain.models.TabUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import v4.PreferencesRepository

/** The browser's tab store as the URL update uses it ("UpdateTabUseCase"): the current tab id and the tabs. */
class RestoreRepo(val prefs: PreferencesRepository, val repository: TabsRepository)

/**
 * The browser's open tabs ("pages"), again after each change, the current one (the saved "tabId")
 * marked selected (the tabs case of ConstraintsFlowCollector, "GetAllTabsUseCase").
 */
class PagesRepository(private val repository: TabsRepository, private val prefs: PreferencesRepository) {
    /**
     * The stored tab id is read only when the tabs table emits. A change of current tab alone
     * shows up only after the next tab write.
     */
    fun observePages(): Flow<List<TabUiModel>> = repository.observeTabs().map { tabs ->
        // A tab is selected only when its id string equals the stored "tabId". With
        // ids 1 and 3 and stored "3", only tab 3 is selected; with nothing stored,
        // none is.
        val current = prefs.getTabId()
        tabs.map { tab ->
            tab.copy(
                isSelected = tab.id.toString() == current
            )
        }
    }
}
