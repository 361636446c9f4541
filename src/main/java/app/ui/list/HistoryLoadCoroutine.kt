/*
 * Casts owner's historyRepository to HistoryRepositoryImpl to reach its dao, wraps the history id
 * in a HistoryIdCall, and runs it through CoroutinesRoom.execute inside a transaction.
 */
package app.ui.list

import app.data.HistoryIdCall
import app.media.HistoryRepositoryImpl
import com.cynero.domain.models.HistoryModel

class HistoryLoadCoroutine(
    val owner: MainViewModel,
    val history: HistoryModel
) {

    suspend fun invokeSuspend() {
        val id = history.id
        val repo = (owner.historyRepository as HistoryRepositoryImpl).dao
        val mapCall = HistoryIdCall(repo, id, 0)
        androidx.room.CoroutinesRoom.execute(repo.database, true, mapCall)
    }
}
