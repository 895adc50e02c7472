/*
 * Immutable pair of long start and end values.
 */
package app.ticket;

public final class TimeInterval {
    public final long start;
    public final long end;

    public TimeInterval(long start, long end, int flags) {
        this.start = start;
        this.end = end;
    }
}
