/*
 * Continuation that forwards every result to a wrapped continuation but reports its own dispatcher
 * as its context. As a stack frame, its caller is the wrapped continuation whenever that one is
 * also a frame, so frame chains pass through the wrapper.
 */
package coroutines.flow;

import continuations.CoroutineStackFrame;

import app.coroutines.CoroutineDispatcher;
import app.coroutines.Continuation;

public final class ContinuationWrapper implements Continuation, CoroutineStackFrame {

    public final Continuation continuation;

    public final CoroutineDispatcher context;

    public ContinuationWrapper(Continuation continuation, CoroutineDispatcher coroutineDispatcher) {
        this.continuation = continuation;
        this.context = coroutineDispatcher;
    }

    @Override
    public CoroutineStackFrame getCallerFrame() {
        Continuation continuation = this.continuation;
        // Returns null when the wrapped continuation is not a stack frame, which ends the chain
        // here.
        if (continuation instanceof CoroutineStackFrame) {
            return (CoroutineStackFrame) continuation;
        }
        return null;
    }

    @Override
    public CoroutineDispatcher getContext() {
        return this.context;
    }

    @Override
    public void resumeWith(Object obj) {
        this.continuation.resumeWith(obj);
    }
}
