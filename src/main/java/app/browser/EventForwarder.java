/*
 * Adapts EventListener by passing each event's timestamp, bundle, origin and name, unchanged, to a
 * Y_2 listener's V1 method.
 */
package app.browser;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.Y_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class EventForwarder implements EventListener {
    public final AppMeasurementDynamiteService service;
    public final Y_2 listener;

    public EventForwarder(AppMeasurementDynamiteService service, Y_2 listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void onEvent(long timestamp, Bundle bundle, String origin, String name) {
        try {
            this.listener.V1(timestamp, bundle, origin, name);
        } catch (RemoteException e) {
            MeasurementCore core = this.service.E;
            if (core != null) {
                Logger logger = core.logger;
                MeasurementCore.ensureInitialized(logger);
                logger.warn.logArg(e, "Event listener threw exception");
            }
        }
    }
}
