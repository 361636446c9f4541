package nestedscroll

import kotlinx.coroutines.CoroutineScope
import node.NodeLookup
import unit.Velocity

/**
 * Dispatcher passed to `Modifier.nestedScroll` that forwards fling events to the nearest
 * attached ancestor node.
 */
class NestedScrollConnector {
    internal var scope: CoroutineScope? = null

    internal var scrollNode: NestedScrollNode? = null

    /**
     * Supplies the scope returned by [nestedScrollScope]; by default this is [scope].
     */
    internal var scopeProvider: () -> CoroutineScope? = { scope }

    /**
     * Throws until a scope is available from scopeProvider; by default that means scope must have
     * been set on attach.
     */
    val nestedScrollScope: CoroutineScope
        get() = scopeProvider.invoke()
            ?: error(
                "in order to access nested coroutine scope you " +
                    "need to attach dispatcher to the `Modifier.nestedScroll` first.",
            )

    /**
     * Returns zero velocity when there is no node or it is detached, so callers can treat the
     * result as consumed.
     */
    suspend fun dispatchPreFling(available: Velocity): Velocity =
        detachedParent?.preFling(available) ?: Velocity(0L)

    /**
     * Dispatches the post-fling phase to the nearest attached ancestor node.
     *
     * @param consumed the velocity already consumed during the fling
     * @param available the velocity left after the fling
     *
     * @return the velocity consumed by the ancestor, or zero if there is none
     */
    suspend fun dispatchPostFling(consumed: Velocity, available: Velocity): Velocity =
        detachedParent?.postFling(consumed, available) ?: Velocity(0L)

    /**
     * Recomputed on every access, so a node detached between dispatches is never used.
     */
    private val detachedParent: NestedScrollNode?
        get() = scrollNode?.let {
            // A detached node yields no parent, so both dispatch methods return zero velocity
            // rather than forwarding.
            if (it.isAttached) {
                NodeLookup.find(it)
            } else {
                null
            }
        }
}
