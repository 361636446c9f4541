/*
 * Plain mutable holder for a session's times and its request, error, byte and retry counts.
 */
package app.browser;

public final class Counters {
    public long startTime;
    public long endTime;
    public long requestCount;
    public long errorCount;
    public long bytesOut;
    public long bytesIn;
    public long retryCount;
}
