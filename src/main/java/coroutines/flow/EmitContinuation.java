/*
 * Continuation frame for LayoutCollector.emit, with slots for an owner, a value, a result and a
 * state. On resume it stores the result, sets the top bit of state, and calls emit again with a
 * null value and this frame.
 */
package coroutines.flow;

import app.coroutines.Continuation;

import continuations.BaseContinuation;

import text.layout.LayoutCollector;

public final class EmitContinuation extends BaseContinuation {

    public LayoutCollector owner;

    public Object value;

    public Object result;

    public int state;

    public final LayoutCollector collector;

    public EmitContinuation(LayoutCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
