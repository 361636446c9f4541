package coroutine;

import Db.c_2;

import serializers.Serializer;

/**
 * Holds the state of a suspended Serializer.run call so that it can resume.
 */
public final class ContinuationWrapper extends c_2 {
    public Object result;

    public int label;

    public final Serializer owner;

    public ContinuationWrapper(Serializer owner, c_2 c1) {
        super(c1);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o1) {
        this.result = o1;
        // the sign bit marks this call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        // Re-enters run with this object, which now carries the resumed result and the marked
        // label.
        return this.owner.run(null, this);
    }
}
