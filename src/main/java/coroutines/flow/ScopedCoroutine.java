/*
 * Scope coroutine that accepts a ChildCancelledException from a child and cancels itself for any
 * other cause.
 */
package coroutines.flow;

import app.coroutines.CoroutineDispatcher;
import app.coroutines.Continuation;

import scopes.ScopeCoroutineBase;

public final class ScopedCoroutine extends ScopeCoroutineBase {

    public ScopedCoroutine(Continuation uCont, CoroutineDispatcher context) {
        super(uCont, context);
    }

    // A ChildCancelledException from a child is treated as handled.
    @Override
    public boolean childCancelled(Throwable cause) {
        if (cause instanceof ChildCancelledException) return true;
        // Any other cause goes to cancelInternal, and its result is reported as whether the
        // cancellation was handled.
        return cancelInternal(cause);
    }
}
