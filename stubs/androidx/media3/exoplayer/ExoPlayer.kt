// Stand-in for androidx.media3.exoplayer.ExoPlayer (Media3 is not served here): a plain device that decodes
// nothing. It keeps the playlist and the current index, play/pause, volume, scaling and repeat mode, moves to
// the next item when asked (the last item has none unless the repeat mode is ALL), and tells its listeners of
// each move. After release it ignores every call.
package androidx.media3.exoplayer

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.Player

interface ExoPlayer : Player {
    var videoScalingMode: Int

    class Builder(private val context: Context) {
        fun build(): ExoPlayer = DevicePlayer()
    }
}

private class DevicePlayer : ExoPlayer {
    private val items = mutableListOf<MediaItem>()
    private val listeners = mutableListOf<Player.Listener>()
    private var released = false
    override var playWhenReady = false
        set(value) { if (!released) field = value }
    override var repeatMode = Player.REPEAT_MODE_OFF
    override var volume = 1f
    override var videoScalingMode = 0
    override var currentMediaItemIndex = 0
        private set

    override fun setMediaItems(mediaItems: List<MediaItem>, startIndex: Int, startPositionMs: Long) {
        if (released) return
        items.clear()
        items += mediaItems
        // Tells no listener, unlike ExoPlayer, which reports a playlist-changed transition.
        currentMediaItemIndex = startIndex
    }

    override fun prepare() {}

    override fun play() { playWhenReady = true }

    override fun pause() { playWhenReady = false }

    override fun seekToNextMediaItem() {
        if (released || items.isEmpty()) return
        val next = when {
            currentMediaItemIndex < items.lastIndex -> currentMediaItemIndex + 1
            repeatMode == Player.REPEAT_MODE_ALL -> 0
            else -> return
        }
        currentMediaItemIndex = next
        listeners.toList().forEach { it.onMediaItemTransition(items[next], Player.MEDIA_ITEM_TRANSITION_REASON_SEEK) }
    }

    override fun release() {
        playWhenReady = false
        released = true
        listeners.clear()
    }

    override fun addListener(listener: Player.Listener) { if (!released) listeners += listener }

    override fun removeListener(listener: Player.Listener) { listeners -= listener }
}
