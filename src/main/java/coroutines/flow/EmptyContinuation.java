/*
 * Shared singleton continuation whose context is always MainDispatcherMarker.INSTANCE; resumeWith
 * drops both successful and failed results.
 */
package coroutines.flow;

import app.coroutines.Continuation;
import app.coroutines.CoroutineDispatcher;
import app.coroutines.MainDispatcherMarker;

/**
 * Trivial continuation that ignores any {@link #resumeWith result}.
 */
public final class EmptyContinuation implements Continuation {
    
    public static final EmptyContinuation EMPTY = new EmptyContinuation();
    
    @Override
    public CoroutineDispatcher getContext() {
        return MainDispatcherMarker.INSTANCE;
    }
    
    @Override
    public void resumeWith(Object result) {
        /* nothing */
    }
    
}
