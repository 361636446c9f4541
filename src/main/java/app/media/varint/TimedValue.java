/*
 * Immutable pair of a long timestamp and an int index, each set once in the constructor.
 */
package app.media.varint;

public final class TimedValue {
    public final int index;
    public final long timestamp;

    public TimedValue(long timestamp, int index) {
        this.index = index;
        this.timestamp = timestamp;
    }
}
