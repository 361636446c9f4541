/*
 * Context that pairs a wrapped dispatcher context with a Throwable. fold, get, minusKey and plus
 * all delegate unchanged to the wrapped context, so the stored exception affects none of them and
 * is only held in the public field.
 */
package coroutines.flow;

import functions.SuspendFunction2;

import app.coroutines.ContextKey;
import app.coroutines.CoroutineDispatcher;
import app.coroutines.ScopedInstance;

public final class ExceptionContext implements CoroutineDispatcher {

    public final CoroutineDispatcher context;

    public final Throwable exception;

    public ExceptionContext(CoroutineDispatcher coroutineDispatcher, Throwable th) {
        this.context = coroutineDispatcher;
        this.exception = th;
    }

    @Override
    public Object fold(Object obj, SuspendFunction2 suspendFunction2) {
        return this.context.fold(obj, suspendFunction2);
    }

    @Override
    public ScopedInstance get(ContextKey key) {
        return this.context.get(key);
    }

    @Override
    public CoroutineDispatcher minusKey(ContextKey key) {
        // The result comes from the wrapped context and is not rewrapped here, so the exception is
        // not attached to it.
        return this.context.minusKey(key);
    }

    @Override
    public CoroutineDispatcher plus(CoroutineDispatcher coroutineDispatcher) {
        // As with minusKey, the combined context is not rewrapped, so it does not carry this
        // exception.
        return this.context.plus(coroutineDispatcher);
    }
}
