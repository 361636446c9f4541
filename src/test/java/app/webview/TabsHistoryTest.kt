/*
 * Drives browsing through MainActivity and checks the tab and history rows stored behind it, read
 * back from Koin's repositories and, at the end, from a new Room instance. `browse()` opens a URL
 * from the URL bar and then plays `doUpdateVisitedHistory`. The tests wait for tab and history
 * rows only after that call. `closeRow()` finds a row by its text and presses the clickable node
 * to its right whose vertical centre is nearest. The selected tab's id is read from
 * PreferencesRepository to follow selection through opening, choosing and closing tabs.
 */
package app.webview

import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.room.Room
import com.cynero.persistence.db.AppDatabase
import com.downloader.videos.ninja.activities.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.abs
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppTest
import start.LocalServer
import start.ScreenScene
import start.clickLast
import start.save
import start.settle
import start.type
import v4.PreferencesRepository
import webview.media.WebViewProcessor
import y0.AppState

/** Browser tabs and history in the database, through the browser and History screens. */
@RunWith(RobolectricTestRunner::class)
class TabsHistoryTest : AppTest() {
    /**
     * No routes are set; the pages only need URLs on a local base.
     */
    private val server = LocalServer()
    private val one = "${server.base}/one.html"
    private val two = "${server.base}/two.html"

    @After
    fun stop() = server.close()

    private fun viewModel() = (AppState.downloadRequest as WebViewProcessor).actionListener as WebViewModel

    private fun webView(): WebView? = (AppState.downloadRequest as? WebViewProcessor)?.let { viewModel().state.value.webView }

    /**
     * True only once a WebView exists and its shadow's last loaded URL equals `url`.
     */
    private fun loaded(url: String) = webView()?.let { shadowOf(it).lastLoadedUrl == url } == true

    /** Opens [url] from the main screen's URL bar and plays the WebView's visit of it. */
    private fun ScreenScene.browse(url: String) {
        // Typing waits for the main screen's URL bar hint, so `browse()` must start from the main
        // screen.
        settle { "Search or paste a video link" in texts() }
        type(url)
        click("Download")
        settle { loaded(url) && "Facebook" !in texts() }
        val view = webView()!!
        // Robolectric's WebView reports no visits itself, so the visit is played on its client
        // here.
        shadowOf(view).webViewClient.doUpdateVisitedHistory(view, url, false)
    }

    private fun ScreenScene.back() {
        clickLast("Back")
        // Back is done once the hint shows again and the browser's "Tabs" text has gone.
        settle { "Search or paste a video link" in texts() && "Tabs" !in texts() }
    }

    /** Whether a text node (not an icon's description) shows [text]. */
    private fun ScreenScene.shows(text: String) = nodes().any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    /** Clicks the close icon at the end of the (first) row showing [text]. */
    private fun ScreenScene.closeRow(text: String) {
        // Takes the bounds of the first text node showing `text`; `first` throws if none shows it.
        val row = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }.boundsInRoot
        // Among clickable nodes starting at or right of the row's right edge, it picks the one
        // whose centre y is closest to the row's centre y. That is the close icon on the same row,
        // rather than one on a neighbouring row.
        press(nodes().filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.left >= row.right }
            .minBy { abs(it.boundsInRoot.center.y - row.center.y) })
    }

    /**
     * History URLs in the repository's order; the second test expects the newest first.
     */
    private fun history() = runBlocking { GlobalContext.get().get<repository.HistoryRepository>().load().first() }.map { it.url }

    private fun tabs() = runBlocking { GlobalContext.get().get<app.media.TabsRepository>().getAllTabs() }

    @Test
    fun `each page opens a tab, a selected tab loads, closing it selects the next, Clear all empties the sheet`() {
        val prefs = GlobalContext.get().get<PreferencesRepository>()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ScreenScene.of(activity).use { screen ->
            screen.browse(one)
            screen.settle { tabs().singleOrNull()?.url == one }
            screen.back()
            // Lets at least 5 ms pass between opening the two pages.
            Thread.sleep(5)
            screen.browse(two)
            // The second page adds a second tab rather than replacing the first; it is expected at
            // index 1.
            screen.settle { tabs().size == 2 && tabs()[1].url == two }
            // The stored tab id follows the newest tab.
            assertEquals(tabs()[1].id.toString(), prefs.getTabId())
            screen.clickLast("Tabs")
            screen.settle { "2 Tabs" in screen.texts() }
            screen.save("browser-tabs")
            // Clicking the first page's row in the tabs sheet selects that tab: the WebView loads
            // it and the sheet closes.
            screen.clickLast(one)
            screen.settle { loaded(one) && "2 Tabs" !in screen.texts() }
            assertEquals(tabs()[0].id.toString(), prefs.getTabId())
            // The tabs sheet's list marks the current tab.
            val pages = runBlocking { GlobalContext.get().get<tabs.usecase.PagesRepository>().observePages().first() }
            // Exactly one page is marked selected, the one just chosen.
            assertEquals(listOf(one), pages.filter { it.isSelected }.map { it.url })

            screen.clickLast("Tabs")
            screen.settle { "2 Tabs" in screen.texts() }
            // Read before closing, since closing the first tab must move the selection to this
            // one.
            val second = tabs()[1].id.toString()
            screen.closeRow(one)
            screen.settle { "1 Tabs" in screen.texts() && prefs.getTabId() == second }
            screen.clickLast("Clear all")
            // Clear all leaves zero tabs, and the sheet shows its empty text.
            screen.settle { "0 Tabs" in screen.texts() && "No open tabs" in screen.texts() }
            assertTrue(tabs().isEmpty())
        }
    }

    @Test
    fun `visits are listed in History, a row opens in the browser, a deleted row stays deleted in a new database`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ScreenScene.of(activity).use { screen ->
            screen.browse(one)
            // The second page is loaded in the same browser through the view-model event rather
            // than the URL bar, then its visit is played.
            viewModel().onEvent(com.cynero.presentation.screens.web_view_screen.WebScreenEvents.LoadUrl(two))
            val view = webView()!!
            shadowOf(view).webViewClient.doUpdateVisitedHistory(view, two, false)
            screen.clickLast("History")
            // Both visits are listed, and the browser's "Tabs" text is gone.
            screen.settle { screen.texts().containsAll(listOf(one, two)) && "Tabs" !in screen.texts() }
            screen.save("browser-history")
            screen.clickLast(one)
            // `shows()` ignores icon descriptions, so only the History screen's text title counts
            // as still showing.
            screen.settle { loaded(one) && two !in screen.texts() && !screen.shows("History") }

            screen.clickLast("History")
            screen.settle { two in screen.texts() }
            // Newest first: the second page, then the first.
            assertEquals(listOf(two, one), history())
            screen.closeRow(two)
            screen.settle { history() == listOf(one) }
        }
        // Opened after the screen is closed, on the same file name, so the deletion must have
        // reached disk.
        val database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "app_db").build()
        val urls = runBlocking { database.getHistoryDao().getAllHistory().first() }.map { it.url }
        assertEquals(listOf(one), urls)
        database.close()
    }
}
