/*
 * Collector that sends each emitted value into the channel of its producer scope.
 */
package coroutines.flow;

import intrinsics.CoroutineSingletons;

import app.coroutines.Continuation;

import base.Unit;

import channels.ProducerCoroutine;
import channels.ProducerScope;

import flow.FlowCollector;

public final class ProducerCollector implements FlowCollector {

    public final ProducerScope scope;

    public ProducerCollector(ProducerScope scope) {
        this.scope = scope;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // scope must be a ProducerCoroutine, or this cast throws ClassCastException. The suspended
        // marker from send is passed through; any other result becomes Unit.
        Object result = ((ProducerCoroutine) this.scope).channel.send(continuation, value);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
