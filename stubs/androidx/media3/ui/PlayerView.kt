// Stand-in for androidx.media3.ui.PlayerView (Media3 is not served here): a plain Android view with no video
// surface. With useController it shows the player's controls, a play/pause and a next button, which drive
// the attached player as PlayerView's controls do.
package androidx.media3.ui

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.media3.common.Player

class PlayerView(context: Context) : FrameLayout(context) {
    var player: Player? = null

    private val controls = LinearLayout(context).apply {
        addView(ImageButton(context).apply {
            contentDescription = "Play/Pause"
            setOnClickListener { player?.let { if (it.playWhenReady) it.pause() else it.play() } }
        })
        addView(ImageButton(context).apply {
            contentDescription = "Next"
            setOnClickListener { player?.seekToNextMediaItem() }
        })
    }

    var useController: Boolean = true
        set(value) {
            field = value
            controls.visibility = if (value) VISIBLE else GONE
        }

    init {
        addView(controls)
    }
}
