/*
 * Coroutine body, created fresh for each launch through create, that reads the Boolean in muted.
 * It calls the player's s0 with 0 when that value is true and 1 otherwise, and completes without
 * suspending.
 */
package app.player;

import C9.u0_2;

import V.Y_2;

import Yb.B_2;

import Bb.d_2;

import Cb.a_2;

import Db.j_2;

import Mb.e_2;

import androidx.media3.exoplayer.ExoPlayer;

import j2.x_2;

import xb.F_2;

public final class MuteToggleEffect extends j_2 implements e_2 {
    public final ExoPlayer player;
    public final Y_2 muted;

    public MuteToggleEffect(ExoPlayer exoPlayer, Y_2 mutableState, d_2 continuation) {
        super(2, continuation);
        this.player = exoPlayer;
        this.muted = mutableState;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new MuteToggleEffect(player, muted, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance bound to the given continuation and runs it at once. The B_2
        // argument is cast but not otherwise used.
        MuteToggleEffect muteToggleEffect = (MuteToggleEffect) create((B_2) obj, (d_2) obj2);
        F_2 unit = F_2.a;
        muteToggleEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        // The incoming result goes to u0_2.A before the player is touched.
        u0_2.A(result);
        if (((Boolean) muted.getValue()).booleanValue()) {
            ((x_2) player).s0(0.0f);
        } else {
            ((x_2) player).s0(1.0f);
        }
        return F_2.a;
    }
}
