package app.media

import android.net.Uri
import com.cynero.domain.models.HistoryModel
import com.cynero.persistence.history.model.HistoryEntity
import history.HistoryDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import repository.HistoryRepository

/**
 * History kept in "app_db"; rows are deleted through [dao] (app.ui.list.HistoryLoadCoroutine).
 */
class HistoryRepositoryImpl(
    val dao: HistoryDao
) : HistoryRepository {

    /**
     * Emits again whenever the dao's flow does; each row keeps its database id.
     */
    override fun load(): Flow<List<HistoryModel>> =
        dao.getAllHistory().map { rows ->
            rows.map { HistoryModel(url = it.url, title = it.title, domain = it.domain, id = it.id) }
        }

    /**
     * Records one visit; id 0 lets the database give it the next id.
     */
    override suspend fun addHistory(url: String, title: String) {
        // A url with no host part, such as "about:blank", is stored with an empty domain, never a
        // null one.
        dao.insertHistory(
            HistoryEntity(url = url, title = title, domain = Uri.parse(url).host ?: "", id = 0)
        )
    }
}
