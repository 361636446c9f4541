/*
 * Renders `VideoPlayerContent` directly in a bare `ComponentActivity`, with three downloads and
 * start index 1. It then finds the `PlayerView` among the content view's direct children. The test
 * checks that the player starts at the chosen item, and that the view's Next control both moves
 * the player to index 2 and reports 2 through the callback.
 */
package app.player

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.media3.ui.PlayerView
import com.cynero.presentation.screens.player_screen.PlayerScreenState
import com.example.framework.core.models.DownloadsModel
import media.MediaType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.AppTest
import start.ScreenScene

@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest : AppTest() {
    /**
     * Only the name and the path derived from it differ between items; every other field is fixed.
     */
    private fun video(name: String) =
        DownloadsModel(name, "/videos/$name", Uri.parse("/videos/$name"), 1, 1000, 0, "1 B", "00:01", MediaType.Video, "Video Downloader")

    @Test
    fun playsTheChosenVideoThenNextMovesOn() {
        val reported = mutableListOf<Int>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The callback collects every index the content reports, so the later check can also
            // see any extra reports.
            VideoPlayerContent(state = PlayerScreenState(1, listOf(video("a.mp4"), video("b.mp4"), video("c.mp4")))) { reported += it }
        }
        ScreenScene.of(activity).use { screen ->
            val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
            // `single` fails if the `PlayerView` is missing from the direct children or appears
            // more than once.
            val playerView = (0 until content.childCount).map(content::getChildAt).filterIsInstance<PlayerView>().single()
            assertEquals(1, playerView.player!!.currentMediaItemIndex)

            // Next is matched by its content description, not by visible text.
            val next = ArrayList<View>().also { playerView.findViewsWithText(it, "Next", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
            next.single().performClick()
            // Lets the click's effects run before the index and the reports are checked.
            screen.advance()

            assertEquals(listOf(2), reported)
            assertEquals(2, playerView.player!!.currentMediaItemIndex)
        }
    }
}
