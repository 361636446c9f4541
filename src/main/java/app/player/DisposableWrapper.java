/*
 * One dispose callback whose kind, fixed at construction, selects which of four cleanups runs. The
 * meaning of owner, target and listener depends on kind.
 */
package app.player;

import V.G_2;

import androidx.lifecycle.u_2;
import androidx.media3.exoplayer.ExoPlayer;

import f0.r_2;

import h3.N_2;

import i3.o_2;

import j2.x_2;

import java.util.Map;

public final class DisposableWrapper implements G_2 {
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object listener;

    public DisposableWrapper(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.owner = obj;
        this.target = obj2;
        this.listener = obj3;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            // Kind 0 calls j0 on the player, then removes the LifecycleDispatcher from the
            // lifecycle owner's h() registry.
            case 0:
                ExoPlayer exoPlayer = (ExoPlayer) this.owner;
                ((x_2) exoPlayer).j0();
                u_2 lifecycleOwner = (u_2) this.target;
                LifecycleDispatcher lifecycleDispatcher = (LifecycleDispatcher) this.listener;
                lifecycleOwner.h().b(lifecycleDispatcher);
                return;
            // Kind 1 acts only if entry.b is set. It then stores the map from entry.c.a() under
            // entry.a, or removes the key when that map is empty, so no empty entry is kept. In
            // every case it removes listener from registry.b.
            case 1:
                e0.g_2 registry = (e0.g_2) this.target;
                Map map = registry.a;
                e0.f_2 entry = (e0.f_2) this.owner;
                if (entry.b) {
                    Map values = entry.c.a();
                    boolean isEmpty = values.isEmpty();
                    Object obj = entry.a;
                    if (isEmpty) {
                        map.remove(obj);
                    } else {
                        map.put(obj, values);
                    }
                }
                registry.b.remove(this.listener);
                return;
            // Kind 2 removes the item from source.b() and from the r_2 held in listener.
            case 2:
                N_2 source = (o_2) this.owner;
                h3.k_2 item = (h3.k_2) this.target;
                source.b().b(item);
                ((r_2) this.listener).remove(item);
                return;
            // Any other kind removes target from the owner set and passes it to g on the
            // listener's d.
            default:
                r_2 set = (r_2) this.owner;
                Object key = this.target;
                set.remove(key);
                ((x.k_2) this.listener).d.g(key);
                return;
        }
    }
}
