/*
 * Player listener that, on each t callback, reads the current index from the player's T() and
 * forwards it to onIndexChanged. The callback's own arguments are ignored.
 */
package app.player;

import androidx.media3.exoplayer.ExoPlayer;

import c2.J_2;
import c2.x_2;

import Mb.c_2;

public final class PlayerIndexListener implements J_2 {
    public final ExoPlayer player;
    public final c_2 onIndexChanged;

    public PlayerIndexListener(ExoPlayer exoPlayer, c_2 onIndexChanged) {
        this.player = exoPlayer;
        this.onIndexChanged = onIndexChanged;
    }

    @Override
    public final void t(x_2 value, int i) {
        Integer currentIndex = ((j2.x_2) player).T();
        onIndexChanged.invoke(currentIndex);
    }
}
