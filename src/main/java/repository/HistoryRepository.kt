package repository

import com.cynero.domain.models.HistoryModel
import kotlinx.coroutines.flow.Flow

/**
 * The browser's visit history, newest first.
 */
interface HistoryRepository {
    fun load(): Flow<List<HistoryModel>>

    suspend fun addHistory(url: String, title: String)
}
