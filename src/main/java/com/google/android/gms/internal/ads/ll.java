package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.SystemClock;

public final class ll extends n5_2 implements A9_2 {
    public final Object E;
    public final String F;
    public final long G;
    public final ir H;
    public final rd I;
    public final nl J;
    
    public ll(long startedAt, rd resultSink, nl reporter, ir initResponse, Object lock, String adapterClassName) {
        super("com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
        this.E = lock;
        this.F = adapterClassName;
        this.G = startedAt;
        this.H = initResponse;
        this.I = resultSink;
        this.J = reporter;
    }
    
    @Override
    public final boolean Y3(int id, Parcel data, Parcel reply) {
        switch (id) {
            case 2:
                c();
                break;
            case 3:
                String errorMessage = data.readString();
                o5_2.b(data);
                Z3(errorMessage);
                break;
            default:
                // Codes other than 2 and 3 return false without writing a reply.
                return false;
        }
        // Handled codes write the no-exception header that the caller reads first from the reply.
        reply.writeNoException();
        return true;
    }
    
    public final void c() {
        synchronized (this.E) {
            // Elapsed milliseconds since startedAt, cast to int; success passes an empty message
            // and true.
            this.J.d(this.F, (int) (SystemClock.elapsedRealtime() - this.G), "", true);
            this.J.l_2.c(this.F);
            this.J.o.I(this.F);
            mr statusSink = this.J.p;
            ir response = this.H;
            response.n(true);
            statusSink.b(response.m());
            this.I.b(Boolean.TRUE);
        }
    }
    
    public final void Z3(String error) {
        synchronized (this.E) {
            // Same timing as in c, but with the error text and false; H stores the error through v
            // before n(false) marks it failed.
            this.J.d(this.F, (int) (SystemClock.elapsedRealtime() - this.G), error, false);
            this.J.l_2.a(this.F, "error");
            this.J.o.e(this.F, "error");
            mr statusSink = this.J.p;
            ir response = this.H;
            response.v(error);
            response.n(false);
            statusSink.b(response.m());
            this.I.b(Boolean.FALSE);
        }
    }
}
