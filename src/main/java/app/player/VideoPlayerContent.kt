/*
 * Plays a list of videos in one ExoPlayer shown through a PlayerView, starting at state.index and
 * looping the current item. A play flag, a mute flag and the lifecycle drive the player through
 * effects. Each move to another item is reported with its index through onVideoIndexChanged. The
 * player is built once, when the content enters composition, and released when it leaves.
 */
package app.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.cynero.presentation.screens.player_screen.PlayerScreenState

// The player screen's content, moved here from app/ui/screens/IndexComposables.kt (whose other members are
// library code or belong to other screens). The compiled twin (PlayerScreenContent, PlayPauseEffect,
// MuteToggleEffect, PlayerIndexListener, ...) stays out of the build.
@Composable
fun VideoPlayerContent(
    modifier: Modifier = Modifier,
    state: PlayerScreenState,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    controller: Boolean = false,
    validIndex: Boolean = true,
    onVideoIndexChanged: (Int) -> Unit
) {
    // Starts from controller. The first run of the effect below turns this value into play() or
    // pause().
    val isPlaying = remember { mutableStateOf(controller) }
    val context = LocalContext.current
    val isMuted = remember { mutableStateOf(false) }
    // Built once and remembered. The item list and start index are read only here, so later
    // changes to state.videoModels or state.index do not reach the player.
    val exoPlayer: ExoPlayer = remember {
        ExoPlayer.Builder(context).build().apply {
            setMediaItems(
                state.videoModels.map { model -> MediaItem.Builder().setUri(model.uri).build() },
                state.index,
                0L
            )
            playWhenReady = true
            prepare()
        }
    }

    // Reruns on each flip of the play flag.
    LaunchedEffect(isPlaying.value) {
        if (isPlaying.value) exoPlayer.play() else exoPlayer.pause()
    }
    // Pauses on ON_PAUSE and plays again on ON_RESUME unless muted. The observer is removed when
    // the owner changes or the content leaves composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> exoPlayer.pause()
                Lifecycle.Event.ON_RESUME -> if (!isMuted.value) exoPlayer.play()
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Muting sets the volume to 0 rather than pausing, and unmuting sets it back to 1.
    LaunchedEffect(isMuted.value) {
        exoPlayer.volume = if (isMuted.value) 0f else 1f
    }

    // These run on every recomposition. Repeat-one loops the current item instead of moving on to
    // the next.
    exoPlayer.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
    exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
    // While not muted, each recomposition sets playWhenReady to true again.
    if (!isMuted.value) {
        exoPlayer.playWhenReady = true
    }

    Box(modifier = modifier.fillMaxSize()) {
        // Flips the play flag. The play icon shows only while the flag is false, and the button
        // has no icon while playing.
        IconButton(onClick = { isPlaying.value = !isPlaying.value }) {
            if (!isPlaying.value) {
                Icon(Icons.Filled.PlayArrow, contentDescription = null)
            }
        }
        // The factory runs once, so useController is fixed from validIndex when the view is made.
        // update does nothing.
        AndroidView(
            factory = {
                PlayerView(context).apply {
                    player = exoPlayer
                    useController = validIndex
                }
            },
            modifier = modifier.fillMaxSize(),
            update = {}
        )
        // Keyed on Unit, so it runs only when this content leaves composition, and then releases
        // the player.
        DisposableEffect(Unit) {
            onDispose { exoPlayer.release() }
        }
        DisposableEffect(exoPlayer) {
            // Reports the current index on each item change. With repeat-one, each loop also
            // counts as a transition and reports the same index again.
            val listener = object : Player.Listener {
                override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                    onVideoIndexChanged(exoPlayer.currentMediaItemIndex)
                }
            }
            exoPlayer.addListener(listener)
            onDispose { exoPlayer.removeListener(listener) }
        }
    }
}
