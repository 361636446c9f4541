package tabs.usecase

import app.media.TabsRepository
import com.cynero.domain.models.TabUiModel
import kotlinx.coroutines.flow.Flow
import v4.PreferencesRepository

/** The browser's tab store as the URL update uses it ("UpdateTabUseCase"): the current tab id and the tabs. */
class RestoreRepo(val prefs: PreferencesRepository, val repository: TabsRepository)

/** The browser's open tabs ("pages"), again after each change. */
class PagesRepository(private val repository: TabsRepository) {
    fun observePages(): Flow<List<TabUiModel>> = repository.observeTabs()
}
