/*
 * Keeps the suspended state of TypefaceCompatTag.layout: the range, scope and layout-result fields
 * carry its values across suspension, and invokeSuspend stores the resumed result and re-enters
 * layout.
 */
package ui.text;

import pointer.SelectionRange;
import pointer.SelectionScope;
import coroutines.Continuation;
import executors.TypefaceCompatTag;
import internal.ContinuationImpl;
import text.TextLayoutResult;

public final class LayoutContinuation extends ContinuationImpl {
    public SelectionRange range;
    public Object result;
    public SelectionScope scope;
    public TextLayoutResult textLayout;
    public int label;

    public LayoutContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks re-entry; layout receives null arguments and this object, so
        // it must take its state from here.
        this.label |= Integer.MIN_VALUE;
        return TypefaceCompatTag.layout(null, null, null, this);
    }
}
