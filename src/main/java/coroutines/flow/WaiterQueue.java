/*
 * Abstract queue of continuations tied to a QueueOwner; subclasses define tryAcquire and
 * takeWaiters.
 */
package coroutines.flow;

import app.coroutines.Continuation;

public abstract class WaiterQueue {
    public abstract boolean tryAcquire(QueueOwner semaphore);

    public abstract Continuation[] takeWaiters(QueueOwner semaphore);
}
