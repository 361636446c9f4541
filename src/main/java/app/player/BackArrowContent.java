/*
 * Singleton composable lambda that draws drawable 2131231043 with the description "Back Arrow",
 * sized by AppUtils.getSdpDimension(17) and tinted through a colour filter built from t_2.c.
 */
package app.player;

import V.q_2;

import android.graphics.PorterDuffColorFilter;
import android.os.Build;

import o0.K_2;
import o0.t_2;

import Mb.e_2;

import app.ui2.AppUtils;

import xb.F_2;

public final class BackArrowContent implements e_2 {
    public static final BackArrowContent instance = new BackArrowContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            // On API 29 and above the filter comes from o0.m.a.a. Older versions build a
            // PorterDuffColorFilter from the same colour with mode 5.
            n8.a_2.a(Hc.h_2.K(2131231043, composer, 0), "Back Arrow", androidx.compose.foundation.layout.c_2.g(h0.l.a, AppUtils.getSdpDimension(17, composer)), null, null, 0.0f, new o0.l(t_2.c, 5, Build.VERSION.SDK_INT >= 29 ? o0.m.a.a(t_2.c, 5) : new PorterDuffColorFilter(K_2.D(t_2.c), K_2.G(5))), composer, 1572912, 56);
        }
        return F_2.a;
    }
}
