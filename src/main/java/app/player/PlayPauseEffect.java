/*
 * Coroutine body that passes the negation of the Boolean in muted to the player's o0: true yields
 * o0(false) and false yields o0(true). It completes without suspending.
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

public final class PlayPauseEffect extends j_2 implements e_2 {
    public final ExoPlayer player;
    public final Y_2 muted;

    public PlayPauseEffect(ExoPlayer exoPlayer, Y_2 mutableState, d_2 continuation) {
        super(2, continuation);
        this.player = exoPlayer;
        this.muted = mutableState;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new PlayPauseEffect(player, muted, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a fresh instance for the given continuation and runs its body immediately. The
        // B_2 argument is not otherwise used.
        PlayPauseEffect playPauseEffect = (PlayPauseEffect) create((B_2) obj, (d_2) obj2);
        F_2 unit = F_2.a;
        playPauseEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        // u0_2.A receives the incoming result before the state is read.
        u0_2.A(result);
        boolean z = !((Boolean) muted.getValue()).booleanValue();
        ((x_2) player).o0(z);
        return F_2.a;
    }
}
