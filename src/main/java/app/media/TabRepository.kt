package app.media

import com.cynero.domain.models.TabUiModel
import com.cynero.persistence.tabs.model.TabEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import tabs.TabsDatabase

class TabRepository(
    private val database: TabsDatabase
) : TabsRepository {


    /**
     * creationTime is set to the time of insertion, not taken from the tab model.
     */
    override suspend fun insertTab(tab: TabUiModel) {
        database.insertTab(
            TabEntity(
                lastUrl = tab.url,
                title = tab.title,
                host = tab.host,
                creationTime = System.currentTimeMillis(),
                tabId = tab.id
            )
        )
    }

    override suspend fun getAllTabs(): List<TabUiModel> {
        // creationTime is not carried into the UI model, so the order is whatever the database call
        // returns.
        return database.getAllTabs()
            .map { tab ->
                TabUiModel(
                    id = tab.tabId,
                    url = tab.lastUrl,
                    title = tab.title,
                    host = tab.host,
                )
            }
    }

    override suspend fun deleteTabById(id: Long) {
        database.deleteTabById(id)
    }

    override suspend fun clearAllTabs() {
        database.clearAllTabs()
    }

    override fun observeTabs(): Flow<List<TabUiModel>> =
        database.observeTabs().map { tabs -> tabs.map { TabUiModel(id = it.tabId, url = it.lastUrl, title = it.title, host = it.host) } }

}
