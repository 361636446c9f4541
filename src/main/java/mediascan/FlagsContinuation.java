package mediascan;

import Db.c_2;

/**
 * Holds the suspended state of ZeroLongSource.process; job and timeout keep values across the
 * suspension.
 */
public final class FlagsContinuation extends c_2 {
    public Object data;

    public int label;

    public ZeroLongSource job;

    public long timeout;

    public final ZeroLongSource source;

    public FlagsContinuation(ZeroLongSource source, c_2 continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(final Object data) {
        this.data = data;
        // the sign bit marks this call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        // All other arguments are placeholders on re-entry; the real values come from this object.
        return source.process(null, null, null, null, null, null, false, false, this);
    }
}
