/*
 * Listener that answers the E and b callbacks by calling c with the stored context, while C0 and a
 * do nothing. c reads a Boolean from FlagRegistry under the key p7_2.u4. Only when that flag is
 * true does it pass a new mw, built from this object and the context, to pd.a.execute.
 */
package com.google.android.gms.internal.ads;

import adsconfig.FlagRegistry;
import adsevents.ErrorDetails;

import android.content.Context;

public final class Il implements Uh, Fi {
    public final Context E;
    public final Sk F;
    
    public Il(Context context, Sk settings) {
        this.E = context;
        this.F = settings;
    }
    
    @Override
    public final void E(Wb_2 ad) {
        c(this.E);
    }
    
    @Override
    public final void b(ErrorDetails error) {
        c(this.E);
    }
    
    @Override
    public final void C0(rq video) {
    }
    
    @Override
    public final void a(String message) {
    }
    
    public final void c(Context context) {
        k7_2 prefKey = p7_2.u4;
        if (((Boolean) FlagRegistry.instance.values.a(prefKey)).booleanValue()) {
            // Nothing is scheduled when the flag is false.
            mw scheduleAction = new mw(this, 29, context);
            pd.a.execute(scheduleAction);
        }
    }
}
