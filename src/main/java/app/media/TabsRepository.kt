package app.media

import com.cynero.domain.models.TabUiModel

/**
 * The browser's tabs as the tab use cases see them; stored in "app_db" by TabRepository.
 */
interface TabsRepository {
    suspend fun insertTab(tab: TabUiModel)

    suspend fun getAllTabs(): List<TabUiModel>

    suspend fun deleteTabById(id: Long)

    suspend fun clearAllTabs()
}
