/*
 * Keeps the resume state of a suspended TransformingCollector.emit call. When resumed,
 * invokeSuspend stores the incoming result, sets the sign bit of label and calls emit again with a
 * null value and this continuation.
 */
package app.media;

import app.flow.internal.TransformingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public final TransformingCollector owner;

    public Object result;
    public int label;

    public FlowEmitContinuation(TransformingCollector transformingCollector, Continuation continuation) {
        super(continuation);
        this.owner = transformingCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
