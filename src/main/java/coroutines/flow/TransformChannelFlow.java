/*
 * Channel flow operator that applies a suspend transform to its upstream flow. create builds a
 * copy with the same transform and upstream but a new context, capacity and overflow policy.
 * flowCollect runs a CollectScope over this flow and the collector inside runScoped.
 */
package coroutines.flow;

import intrinsics.CoroutineSingletons;

import continuations.SuspendLambda;

import functions.SuspendTernaryFunction;

import app.coroutine.BuildersKt2;

import app.coroutines.CoroutineDispatcher;
import app.coroutines.Continuation;

import base.Unit;

import channels.BufferOverflow;

import flow.Flow;
import flow.FlowCollector;

/**
 * Channel flow that runs a transform block over its upstream flow.
 */
public final class TransformChannelFlow extends ChannelFlowOperator {

    public final SuspendLambda transform;

    public TransformChannelFlow(SuspendTernaryFunction suspendTernaryFunction, Flow flow, CoroutineDispatcher coroutineDispatcher, int capacity, BufferOverflow onBufferOverflow) {
        super(flow, coroutineDispatcher, capacity, onBufferOverflow);
        // The function passed in must be a SuspendLambda, or this cast throws ClassCastException.
        this.transform = (SuspendLambda) suspendTernaryFunction;
    }

    @Override
    public ChannelFlow create(CoroutineDispatcher coroutineDispatcher, int capacity, BufferOverflow onBufferOverflow) {
        return new TransformChannelFlow((SuspendTernaryFunction) this.transform, this.flow, coroutineDispatcher, capacity, onBufferOverflow);
    }

    @Override
    public Object flowCollect(FlowCollector collector, Continuation continuation) {
        Object scoped = BuildersKt2.runScoped(new CollectScope(this, collector, null), continuation);
        // COROUTINE_SUSPENDED from runScoped is passed up so the caller suspends; a completed
        // result is reported as Unit.
        return scoped == CoroutineSingletons.COROUTINE_SUSPENDED ? scoped : Unit.INSTANCE;
    }
}
