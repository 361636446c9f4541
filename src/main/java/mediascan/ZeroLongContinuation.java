package mediascan;

import Db.c_2;

/**
 * Holds the suspended state of ZeroLongSource.fetch; job and timeout keep values across the
 * suspension.
 */
public final class ZeroLongContinuation extends c_2 {
    public Object data;

    public int label;

    public ZeroLongSource job;

    public long timeout;

    public final ZeroLongSource source;

    public ZeroLongContinuation(ZeroLongSource source, c_2 continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(final Object data) {
        this.data = data;
        // the sign bit marks this call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        // Re-enters fetch with placeholder arguments; the real state is carried in this object.
        return source.fetch(0, this);
    }
}
