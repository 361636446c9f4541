/*
 * Continuation for SerializeBlock.run. Resuming stores the result, sets the sign bit of label
 * while keeping its lower bits, and calls run again with a null first argument and this
 * continuation as the second.
 */
package network;

import coroutines.BaseContinuation;
import parser.SerializeBlock;

public final class SuspendingContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public final SerializeBlock this$0;

    public SuspendingContinuation(SerializeBlock serializeBlock, BaseContinuation completion) {
        super(completion);
        this.this$0 = serializeBlock;
    }

    @Override // coroutines.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.run(null, this);
    }
}
