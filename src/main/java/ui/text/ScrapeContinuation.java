/*
 * Carries the suspended state of TypefaceCompatTag.scrape, including the dispatcher and scope.
 * invokeSuspend records the resumed result, sets the top bit of label to mark re-entry and calls
 * scrape again with four null arguments and this object.
 */
package ui.text;

import pointer.SelectionScope;
import app.dispatch2.CallbackDispatcher;
import coroutines.Continuation;
import executors.TypefaceCompatTag;
import internal.ContinuationImpl;

public final class ScrapeContinuation extends ContinuationImpl {
    public CallbackDispatcher dispatcher;
    public Object result;
    public SelectionScope scope;
    public int label;

    public ScrapeContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return TypefaceCompatTag.scrape(null, null, null, null, this);
    }
}
