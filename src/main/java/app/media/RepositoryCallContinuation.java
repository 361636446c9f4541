/*
 * Holds the resume state of a suspended ApiRepositoryImpl.getM3u8Streams call; invokeSuspend saves
 * the delivered result, sets the sign bit of continuationLabel and re-enters getM3u8Streams with a
 * null argument and this continuation.
 */
package app.media;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryCallContinuation extends ContinuationImpl {
    public ApiRepositoryImpl delegate;
    public Object lastResult;
    public int continuationLabel;
    public final ApiRepositoryImpl owner;

    public RepositoryCallContinuation(ApiRepositoryImpl apiRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.owner = apiRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        this.continuationLabel |= Integer.MIN_VALUE;
        return owner.getM3u8Streams(null, this);
    }
}
