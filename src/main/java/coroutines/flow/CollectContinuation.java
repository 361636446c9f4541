/*
 * Continuation frame for FlowEmitter.emit that keeps a result and a state slot for that call.
 */
package coroutines.flow;

import app.coroutines.Continuation;

import continuations.BaseContinuation;

public final class CollectContinuation extends BaseContinuation {

    public Object result;

    public int state;

    public final FlowEmitter emitter;

    public CollectContinuation(FlowEmitter emitter, Continuation continuation) {
        super(continuation);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of state before re-entering emit with a null value and this frame.
        this.state |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
