// Stand-in for androidx.media3.common.Player (Media3 is not served here): the calls the app and PlayerView
// make on a player, and the listener that hears of moves from one playlist item to another.
package androidx.media3.common

interface Player {
    interface Listener {
        fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}
    }

    var playWhenReady: Boolean
    var repeatMode: Int
    var volume: Float
    val currentMediaItemIndex: Int

    fun setMediaItems(mediaItems: List<MediaItem>, startIndex: Int, startPositionMs: Long)
    fun prepare()
    fun play()
    fun pause()
    fun seekToNextMediaItem()
    fun release()
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    companion object {
        const val REPEAT_MODE_OFF = 0
        const val REPEAT_MODE_ONE = 1
        const val REPEAT_MODE_ALL = 2
        const val MEDIA_ITEM_TRANSITION_REASON_SEEK = 2
    }
}
