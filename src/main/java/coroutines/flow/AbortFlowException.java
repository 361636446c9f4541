/*
 * Cancellation exception with a fixed message that records a FlowCollector as its owner.
 */
package coroutines.flow;

import java.util.concurrent.CancellationException;

import flow.FlowCollector;

public final class AbortFlowException extends CancellationException {

    /**
     * Transient, so serializing the exception skips the collector.
     */
    public final transient FlowCollector owner;

    public AbortFlowException(FlowCollector owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    @Override
    public Throwable fillInStackTrace() {
        // Installs an empty stack trace instead of capturing one, which makes the exception cheap
        // to create and throw.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
