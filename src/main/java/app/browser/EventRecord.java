/*
 * Immutable holder of an event name, its parameter map, an int origin and optional extras.
 */
package app.browser;

import com.google.android.gms.internal.measurement.w1_2;

import java.util.Collections;
import java.util.Map;

public final class EventRecord {
    public final String name;
    public final Map params;
    public final int origin;
    public final w1_2 extras;

    /**
     * The short form uses Collections.emptyMap for params and null for extras.
     */
    public EventRecord(String name, int origin) {
        this(name, Collections.emptyMap(), origin, null);
    }

     public EventRecord(String name, Map params, int origin, w1_2 extras) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.extras = extras;
    }
}
