/*
 * Cancellation exception with a fixed message and no stack trace, since fillInStackTrace installs
 * an empty one instead of capturing it.
 */
package coroutines.flow;

import java.util.concurrent.CancellationException;

public final class ChildCancelledException extends CancellationException {
    public ChildCancelledException() {
        super("Child of the scoped flow was cancelled");
    }

    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
