/*
 * Shared singleton collector; emit returns Unit.INSTANCE at once and never suspends, whatever
 * value or continuation it gets.
 */
package coroutines.flow;

import app.coroutines.Continuation;

import base.Unit;

import flow.FlowCollector;

/**
 * Trivial collector that ignores every emitted value.
 */
public final class EmptyCollector implements FlowCollector {
    
    public static final EmptyCollector EMPTY = new EmptyCollector();
    
    @Override
    public Object emit(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
    
}
