/*
 * Holds the resume state of a suspended TabRepository.getAllTabs call: invokeSuspend saves the
 * delivered result, sets the label's sign bit and re-enters getAllTabs with this object.
 */
package app.media;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChildContinuation extends ContinuationImpl {
    public final TabRepository owner;

    public Object result;
    public int label;

    public ChildContinuation(TabRepository tabRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = tabRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.getAllTabs(this);
    }
}
