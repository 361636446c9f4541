/*
 * Composable lambda that re-invokes IndexComposables.PlayerScreen with every argument captured at
 * creation, so the screen can be composed again with the same inputs.
 */
package app.player;

import app.screens.IndexComposables;

import V.d_2;
import V.q_2;

import androidx.lifecycle.u_2;

import com.cynero.presentation.screens.player_screen.PlayerScreenState;

import h0.o_2;

import Mb.c_2;
import Mb.e_2;

import xb.F_2;

public final class PlayerScreenContent implements e_2 {
    public final o_2 modifier;
    public final PlayerScreenState playerState;
    public final u_2 lifecycleOwner;
    public final boolean showControls;
    public final boolean expanded;
    public final c_2 onAction;
    public final int changed;

    public PlayerScreenContent(o_2 modifier, PlayerScreenState playerState, u_2 lifecycleOwner, boolean showControls, boolean expanded, c_2 onAction, int changed) {
        this.modifier = modifier;
        this.playerState = playerState;
        this.lifecycleOwner = lifecycleOwner;
        this.showControls = showControls;
        this.expanded = expanded;
        this.onAction = onAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        ((Number) obj2).intValue();
        // changed is ORed with 1 and then passed through d_2.W. For example, changed 6 becomes 7
        // before W.
        int w = d_2.W(changed | 1);
        IndexComposables.PlayerScreen(modifier, playerState, lifecycleOwner, showControls, expanded, onAction, composer, w);
        return F_2.a;
    }
}
