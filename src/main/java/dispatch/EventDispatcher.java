/*
 * Turns each dispatched event into an Outcome and emits it to the sink. The Outcome is a Value
 * carrying the predicate's payload when the predicate accepts the event, and the None singleton
 * otherwise.
 */
package dispatch;

import flow.MutableSink;
import flow.Sink;
import flow.SinkImpl;
import outcome.None;
import outcome.Outcome;
import outcome.Value;

public final class EventDispatcher {
    public final EventPredicate predicate;
    public final Sink sink;

    public EventDispatcher(EventPredicate predicate, Sink sink) {
        this.predicate = predicate;
        this.sink = sink;
    }

    public final void dispatch(Object event) {
        boolean test = this.predicate.test(event);
        Outcome result = None.INSTANCE;
        if (test) {
            result = new Value(this.predicate.payload());
        }
        // The sink is cast to SinkImpl, so dispatch requires that implementation.
        MutableSink target = (SinkImpl) this.sink;
        target.emit(result);
    }
}
