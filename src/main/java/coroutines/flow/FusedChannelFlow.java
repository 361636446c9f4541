/*
 * Channel flow operator that collects its upstream flow straight into the collector, with no
 * transform in between. create copies the upstream flow into a new instance with the given
 * context, capacity and overflow policy.
 */
package coroutines.flow;

import intrinsics.CoroutineSingletons;

import app.coroutines.CoroutineDispatcher;
import app.coroutines.Continuation;

import base.Unit;

import channels.BufferOverflow;

import flow.Flow;
import flow.FlowCollector;

/**
 * Channel flow that collects its upstream flow directly.
 */
public final class FusedChannelFlow extends ChannelFlowOperator {

    public FusedChannelFlow(Flow flow, CoroutineDispatcher context, int capacity, BufferOverflow onBufferOverflow) {
        super(flow, context, capacity, onBufferOverflow);
    }

    @Override
    public ChannelFlow create(CoroutineDispatcher context, int capacity, BufferOverflow onBufferOverflow) {
        return new FusedChannelFlow(flow, context, capacity, onBufferOverflow);
    }

    @Override
    public Flow getFlow() {
        return flow;
    }

    @Override
    public Object flowCollect(FlowCollector collector, Continuation continuation) {
        Object collect = this.flow.collect(collector, continuation);
        // COROUTINE_SUSPENDED passes through so the caller suspends too. Any other return means
        // collection finished, and it is reported as Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }

}
