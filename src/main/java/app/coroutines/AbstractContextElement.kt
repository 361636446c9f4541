/*
 * A single context element that hands fold, get, minusKey and plus to the shared ContextElements
 * helpers, passing itself as the element. The unchecked casts turn the helpers' untyped results
 * into the types the caller asks for.
 */
package app.coroutines

import elements.ContextElements
import functions.SuspendFunction2

abstract class AbstractContextElement(override val key: ContextKey) : ScopedInstance {
    @Suppress("UNCHECKED_CAST")
    override fun <R> fold(initial: R, operation: SuspendFunction2<R, ScopedInstance, R>): R {
        return ContextElements.fold(this, initial, operation) as R
    }

    @Suppress("UNCHECKED_CAST")
    override fun <E : ScopedInstance> get(key: ContextKey): E? {
        return ContextElements.get(this, key) as E?
    }

    override fun minusKey(key: ContextKey): CoroutineDispatcher {
        return ContextElements.minusKey(this, key)
    }

    override fun plus(context: CoroutineDispatcher): CoroutineDispatcher {
        return ContextElements.plus(this, context)
    }
}
