/*
 * Builds a full-size PlayerView bound to the given player, with controls on or off from the
 * constructor flag. The Context passed to invoke is ignored in favour of the one held by the
 * factory.
 */
package app.player

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

class PlayerViewFactory(
    private val context: Context,
    private val player: ExoPlayer,
    private val useController: Boolean
) : (Context) -> Any {
    override fun invoke(context: Context): Any {
        // Each call creates a new view, so repeated calls bind the same player to several views.
        return PlayerView(this.context).apply {
            resizeMode = 0
            this.player = this@PlayerViewFactory.player
            // MATCH_PARENT in both directions makes the view fill a FrameLayout parent.
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            this.useController = this@PlayerViewFactory.useController
        }
    }
}
