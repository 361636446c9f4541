package app.player

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Switches to the main dispatcher and builds PlaybackSetupBlock there, suspending until that block
 * returns.
 */
suspend fun playerSetupCoroutine(player: ExoPlayer, state: MutableState<Boolean>) {
    withContext(Dispatchers.Main) {
        PlaybackSetupBlock(player, state)
    }
}
