package app.media

import com.cynero.domain.models.TabUiModel
import kotlinx.coroutines.flow.Flow

/**
 * The browser's tabs as the tab use cases see them; stored in "app_db" by TabRepository.
 */
interface TabsRepository {
    suspend fun insertTab(tab: TabUiModel)

    /**
     * A one-time read; observeTabs follows later changes.
     */
    suspend fun getAllTabs(): List<TabUiModel>

    suspend fun deleteTabById(id: Long)

    suspend fun clearAllTabs()

    /** The tabs, again after each change. */
    fun observeTabs(): Flow<List<TabUiModel>>
}
