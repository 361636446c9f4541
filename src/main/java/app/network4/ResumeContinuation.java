/*
 * Continuation that re-enters SuspendSerializer.execute, passing itself, and stores the value it
 * was resumed with in result.
 */
package app.network4;

import Db.c_2;

import app.tiktok.serializers.SuspendSerializer;

public final class ResumeContinuation extends c_2 {
    public Object result;
    public int label;
    public final SuspendSerializer stateMachine;

    public ResumeContinuation(SuspendSerializer suspendSerializer, c_2 continuation) {
        super(continuation);
        this.stateMachine = suspendSerializer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its lower bits before the object is handed back to
        // execute.
        this.label |= Integer.MIN_VALUE;
        return this.stateMachine.execute(null, this);
    }
}
