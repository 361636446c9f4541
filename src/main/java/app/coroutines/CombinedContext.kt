/*
 * A context chain built as a left-linked list. Each node holds one element plus an older left
 * context, so get searches from the newest element back. fold combines the leftmost elements first
 * and this node's element last. minusKey rebuilds only the nodes in front of a removed element.
 * plus folds the incoming context into this one through ContextLambda kind 1.
 */
package app.coroutines

import functions.SuspendFunction2
import java.io.Serializable

class CombinedContext(
    val element: ScopedInstance, val left: CoroutineDispatcher
) : CoroutineDispatcher, Serializable {

    override fun equals(other: Any?): Boolean {
        val element1 = other

        return if (element1 === this) true
        else if (element1 is CombinedContext) {

            fun size(context: CombinedContext): Int {
                var cur = context
                // Counting starts at 2 because a node is its own element plus at least one element
                // on the left. For CombinedContext(a, CombinedContext(b, c)) the loop advances
                // once and returns 3.
                var size = 2

                while (true) {
                    val left = cur.left
                    cur = left as? CombinedContext ?: break
                    ++size
                }

                return size
            }

            fun CombinedContext.contains(element: ScopedInstance): Boolean {
                return (get<ScopedInstance>(element.key) == element)
            }

            fun CombinedContext.containsAll(context: CombinedContext): Boolean {
                var cur = context

                while (true) {
                    if (!contains(cur.element)) return false

                    val left = cur.left
                    if (left is CombinedContext) {
                        cur = left
                    } else {
                        // The chain's last left is cast to a single element, so this assumes no
                        // node ever ends in the empty marker.
                        return (contains(left as ScopedInstance))
                    }
                }
            }

            // Equality ignores order: equal sizes, and every element of this chain found by key
            // with an equal value in the other.
            size(element1) == size(this) && element1.containsAll(this)
        } else {
            false
        }
    }

    override fun <R> fold(initial: R, operation: SuspendFunction2<R, ScopedInstance, R>): R {
        // The recursion into left runs first, so older elements reach the operation before this
        // node's element.
        return operation.invoke(left.fold(initial, operation), element)
    }

    override fun <E : ScopedInstance> get(key: ContextKey): E? {
        var cur = this

        while (true) {
            // This node's own element is checked before walking left, so a newer element with the
            // same key shadows older ones.
            val found = cur.element.get<E>(key)
            if (found != null) return found

            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next.get(key)
            }
        }
    }

    override fun hashCode(): Int {
        // The sum of the element hashes does not depend on order, which keeps it consistent with
        // the order-insensitive equals.
        return (left.hashCode() + element.hashCode())
    }

    override fun minusKey(key: ContextKey): CoroutineDispatcher {
        // Only the first match found from the newest end is dropped, and the rest of the chain is
        // returned untouched.
        if (element.get<ScopedInstance>(key) != null) return left

        val newLeft = left.minusKey(key)
        return when {
            // Identity is compared so that a key not present returns this chain without allocating
            // a new node.
            newLeft === left -> this
            // When the only other element was removed, the node collapses to its bare element
            // instead of wrapping the empty marker.
            newLeft === MainDispatcherMarker -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun plus(context: CoroutineDispatcher): CoroutineDispatcher {
        // Adding the empty marker changes nothing, so it skips the fold.
        return if (context === MainDispatcherMarker) this
        else context.fold<Any?>(this, ContextLambda(1) as SuspendFunction2<Any?, ScopedInstance, Any?>) as CoroutineDispatcher
    }

    @Suppress("UNCHECKED_CAST")
    override fun toString(): String {
        // Kind 0 joins the element strings with commas, and the result is wrapped in brackets.
        return "[${fold<Any?>("", ContextLambda(0) as SuspendFunction2<Any?, ScopedInstance, Any?>) as String}]"
    }
}
