/*
 * Presents a ConstraintsFlow as a plain Flow whose values pass through a TransformingCollector
 * before reaching the downstream collector. The kind field selects the collector's variant: 0
 * builds it with 4, and every other kind builds it with 5. collect forwards the caller's
 * continuation straight to the upstream collect.
 */
package app.media;

import app.flow.internal.TransformingCollector;
import app.work.constraints.ConstraintsFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SwitchingFlowCollector implements Flow {
    public final int kind;

    public final ConstraintsFlow upstream;

    public SwitchingFlowCollector(ConstraintsFlow constraintsFlow, int kind) {
        this.kind = kind;
        this.upstream = constraintsFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (kind) {
            case 0:
                TransformingCollector transformingCollector =
                        new TransformingCollector(flowCollector, 4);
                Object collect = upstream.collect(transformingCollector, continuation);
                // The suspended marker is passed up unchanged so the caller suspends too; any
                // other upstream return value is replaced by Unit.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            default:
                TransformingCollector transformingCollector2 =
                        new TransformingCollector(flowCollector, 5);
                Object collect2 = upstream.collect(transformingCollector2, continuation);
                return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ?
                        collect2 :
                        Unit.INSTANCE;
        }
    }
}
