package app.ui.list

import app.download.ui.IndexLambda

/**
 * Supplies item content for a lazy list; kind 0 lays out rows of the first item type, any other
 * kind lays out rows of the second, both sharing the two callbacks.
 */
class LazyListContent(
    val items: List<Any>,
    val onFirstAction: Mb.c_2,
    val onSecondAction: Mb.c_2,
    val kind: Int
) : Mb.c_2 {

    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                val scope = p1 as F.g_2
                // One entry per element of items, so an empty list emits no rows; IndexLambda and
                // ListItemContent receive the same kind-specific selector.
                scope.T(
                    items.size,
                    null,
                    IndexLambda(1, items),
                    d0.a_2(true, -632812321, ListItemContent(items, onFirstAction, onSecondAction, 0))
                )
                Unit
            }
            else -> {
                val scope = p1 as F.g_2
                scope.T(
                    items.size,
                    null,
                    IndexLambda(3, items),
                    d0.a_2(true, -632812321, ListItemContent(items, onFirstAction, onSecondAction, 1))
                )
                Unit
            }
        }
    }
}
