/*
 * Carries the suspended state of TypefaceCompatTag.load. invokeSuspend saves the resumed result,
 * flags re-entry in the top bit of label and calls load again with this object.
 */
package ui.text;

import pointer.SelectionScope;
import coroutines.Continuation;
import executors.TypefaceCompatTag;
import internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Object result;
    public SelectionScope scope;
    public int label;

    public LoadContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return TypefaceCompatTag.load(null, this);
    }
}
