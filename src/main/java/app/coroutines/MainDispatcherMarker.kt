/*
 * The empty context: fold returns its initial value, get finds nothing, minusKey returns itself
 * and plus returns the other context. CombinedContext and ContextLambda compare against this
 * object by identity to detect an empty result.
 */
package app.coroutines

import functions.SuspendFunction2
import java.io.Serializable

object MainDispatcherMarker : CoroutineDispatcher, Serializable {

    override fun <R> fold(initial: R, operation: SuspendFunction2<R, ScopedInstance, R>): R {

        return initial
    }

    override fun <E : ScopedInstance> get(key: ContextKey): E? {

        return null
    }

    override fun minusKey(key: ContextKey): CoroutineDispatcher {

        return this
    }

    override fun plus(context: CoroutineDispatcher): CoroutineDispatcher {

        return context
    }

    override fun hashCode(): Int {
        // A constant 0 contributes nothing to a CombinedContext hash sum.
        return 0
    }

    override fun toString(): String {
        return "EmptyCoroutineContext"
    }
}
