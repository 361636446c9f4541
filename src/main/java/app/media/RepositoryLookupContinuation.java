/*
 * Holds the resume state of a suspended ApiRepositoryImpl.getVideoModel call, with slots for a key
 * string and a delegate; invokeSuspend saves the result, sets the sign bit of continuationLabel
 * and re-enters getVideoModel with null and itself.
 */
package app.media;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryLookupContinuation extends ContinuationImpl {
    public String key;

    public ApiRepositoryImpl delegate;
    public Object lastResult;
    public int continuationLabel;

    public final ApiRepositoryImpl owner;

    public RepositoryLookupContinuation(ApiRepositoryImpl apiRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.owner = apiRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        this.continuationLabel |= Integer.MIN_VALUE;
        return owner.getVideoModel(null, this);
    }
}
