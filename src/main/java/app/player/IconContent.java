/*
 * Composable lambda whose output follows the Boolean in themeState. Kind 0 shows one of two
 * drawable resources. Any other kind draws a cached vector arrow whose tint switches with the
 * state.
 */
package app.player;

import S.K_2;

import V.T0_2;
import V.Y_2;
import V.q_2;

import java.util.ArrayList;

import o0.Q;
import o0.t_2;

import u0.G_2;
import u0.u_2;
import u0.z_2;

import Mb.e_2;

import xb.F_2;

public final class IconContent implements e_2 {
    public final int kind;
    public final Y_2 themeState;

    public IconContent(Y_2 mutableState, int kind) {
        this.kind = kind;
        this.themeState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        T0_2 state = themeState;
        F_2 unit = F_2.a;
        switch (this.kind) {
            case 0:
                q_2 composer = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    boolean booleanValue = ((Boolean) state.getValue()).booleanValue();
                    t0.c_2 painter;
                    // True loads resource 2131231064 and false loads 2131231088. Each branch
                    // brackets its lookup with Q(key) and p(false), using a different key.
                    if (booleanValue) {
                        composer.Q(393481541);
                        painter = Hc.h_2.K(2131231064, composer, 0);
                        composer.p(false);
                    } else {
                        composer.Q(393584709);
                        painter = Hc.h_2.K(2131231088, composer, 0);
                        composer.p(false);
                    }
                    n8.a_2.a(painter, null, null, null, null, 0.0f, null, composer, 48, 124);
                }
                return unit;
            default:
                q_2 composer2 = (q_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2 && composer2.x()) {
                    composer2.L();
                } else {
                    // True tints with t_2.b and false with t_2.c.
                    long tint = ((Boolean) state.getValue()).booleanValue() ? t_2.b : t_2.c;
                    // The vector is built on first use and stored in the static R3.e_2.a, so later
                    // compositions reuse it without rebuilding the path.
                    u0.f_2 icon = R3.e_2.a;
                    if (icon == null) {
                        // The builder is named Filled.ArrowBack, with width, height and viewport
                        // all 24.
                        u0.e_2 builder = new u0.e_2("Filled.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = G_2.a;
                        ArrayList arrayList = new ArrayList(32);
                        // Each entry is one path step, and their order defines the outline.
                        // Inserting, dropping or reordering entries changes the drawn shape.
                        arrayList.add(new u0.n_2(20.0f, 11.0f));
                        arrayList.add(new u0.l(7.83f));
                        arrayList.add(new u_2(5.59f, -5.59f));
                        arrayList.add(new u0.m(12.0f, 4.0f));
                        arrayList.add(new u_2(-8.0f, 8.0f));
                        arrayList.add(new u_2(8.0f, 8.0f));
                        arrayList.add(new u_2(1.41f, -1.41f));
                        arrayList.add(new u0.m(7.83f, 13.0f));
                        arrayList.add(new u0.l(20.0f));
                        arrayList.add(new z_2(-2.0f));
                        arrayList.add(u0.j_2.c);
                        // The path is added with a Q fill of t_2.b before builder.b() produces the
                        // cached image.
                        u0.e_2.a(builder, arrayList, new Q(t_2.b));
                        icon = builder.b();
                        R3.e_2.a = icon;
                    }
                    K_2.b(icon, null, tint, composer2, 48, 4);
                }
                return unit;
        }
    }
}
