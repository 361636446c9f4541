/*
 * Runnable whose job depends on kind. Kind 0 delivers a finished request's result to its
 * RequestCallback, and any other kind finishes an upload request on the measurement service. The
 * untyped fields holder, extra and payload change type with kind, so the caller must fill them to
 * match before run().
 */
package app.browser;

import android.app.Service;
import android.content.Intent;

import services.ServiceHelper;

import java.io.IOException;

public final class UploadRunnable implements Runnable {
    public int startId;
    public Object holder;
    public Object extra;
    public Cloneable payload;
    public final int kind; // discriminator

    public UploadRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            // startId is passed as the result code here. extra must be the IOException (or null)
            // and payload the response bytes.
            case 0:
                ((RequestCallback) ((RequestTask) this.holder).callback).onResult(this.startId, (IOException) this.extra, (byte[]) this.payload);
                return;
            default:
                {
                    ServiceHelper helper = (ServiceHelper) this.holder;
                    Service mService;
                    Service boundService = mService = (Service) helper.service;
                    MeasurementServiceHost host = (MeasurementServiceHost) mService;
                    int id = this.startId;
                    // The wakeful intent in payload is completed only when callStopSelfResult
                    // accepts this startId. Otherwise the run ends without logging anything.
                    if (host.callStopSelfResult(id)) {
                        ((EventLogger) this.extra).warn.logValue(id, "Local AppMeasurementService processed last upload request. StartId");
                        helper.getLogger().warn.log("Completed wakeful intent.");
                        ((MeasurementServiceHost) boundService).completeWakefulIntent((Intent) this.payload);
                    }
                    return;
                }
        }
    }
}
