/*
 * Checks tab and history storage in the Room database "app_db" through the app's repositories.
 * Each `open()` builds a new instance on the same file, which is how the second test shows history
 * outlives one instance. History is observed as a flow: a collector on the IO dispatcher feeds
 * each emission into an unlimited channel. `next()` takes emissions in order, so each assertion
 * sees exactly one change.
 */
package persistence

import android.app.Application
import androidx.room.CoroutinesRoom
import androidx.room.Room
import app.data.HistoryIdCall
import app.media.HistoryRepositoryImpl
import app.media.TabRepository
import com.cynero.domain.models.HistoryModel
import com.cynero.domain.models.TabUiModel
import com.cynero.persistence.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.AppTest

/** Browser tabs and history in "app_db". */
@RunWith(RobolectricTestRunner::class)
class BrowserDatabaseTest : AppTest() {

    /**
     * Not cached; every call opens a new instance on the same file.
     */
    private fun open() =
        Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "app_db").build()

    @Test
    fun tabsAreInsertedListedDeletedAndCleared() = runBlocking {
        val tabs = TabRepository(open().getTabDao())
        tabs.insertTab(TabUiModel(1, "https://a.com/", "A", "a.com"))
        tabs.insertTab(TabUiModel(2, "https://b.com/", "B", "b.com"))
        // A tab saved again under its id takes the new page and keeps its place.
        tabs.insertTab(TabUiModel(1, "https://a.com/next", "A next", "a.com"))
        // The re-inserted tab 1 carries the new URL and title and still comes before tab 2.
        assertEquals(
            listOf(TabUiModel(1, "https://a.com/next", "A next", "a.com"), TabUiModel(2, "https://b.com/", "B", "b.com")),
            tabs.getAllTabs()
        )

        tabs.deleteTabById(1)
        // Deleting by id leaves only tab 2.
        assertEquals(listOf(2L), tabs.getAllTabs().map { it.id })
        tabs.clearAllTabs()
        assertEquals(emptyList<TabUiModel>(), tabs.getAllTabs())
    }

    @Test
    fun historyFlowFollowsVisitsAndDeletesAndOutlivesTheDatabaseInstance() = runBlocking {
        val db = open()
        val history = HistoryRepositoryImpl(db.getHistoryDao())
        val emissions = Channel<List<HistoryModel>>(Channel.UNLIMITED)
        // Collecting on IO keeps the runBlocking thread free. The unlimited channel never suspends
        // the collector's sends.
        val collector = launch(Dispatchers.IO) { history.load().collect { emissions.send(it) } }
        // Each wait is capped at 5 s, so a missing emission fails instead of hanging.
        suspend fun next() = withTimeout(5_000) { emissions.receive() }

        // The flow first emits the empty history.
        assertEquals(emptyList<HistoryModel>(), next())
        history.addHistory("https://a.com/page", "A")
        assertEquals(listOf("A"), next().map { it.title })
        history.addHistory("https://b.com/", "B")
        val both = next()
        // The host comes from the URL; ids 1 and 2 follow insert order; the newest is listed
        // first.
        assertEquals(
            listOf(HistoryModel("https://b.com/", "B", "b.com", 2), HistoryModel("https://a.com/page", "A", "a.com", 1)),
            both
        )

        // The delete that app.ui.list.HistoryLoadCoroutine runs for a row.
        CoroutinesRoom.execute(history.dao.database, true, HistoryIdCall(history.dao, both.first().id, 0))
        // The delete of the newest row emits a list with only the first visit.
        assertEquals(listOf("A"), next().map { it.title })
        // The collector is cancelled before the instance it observes is closed.
        collector.cancel()
        db.close()

        // A new instance reads the same file and sees only the remaining row.
        assertEquals(listOf("A"), HistoryRepositoryImpl(open().getHistoryDao()).load().first().map { it.title })
    }
}
