/*
 * Fills a LazyListScope with one entry per element of items, for use as a lazy list's content
 * lambda. Kind 0 draws rows with ListItemContent kind 0 and IndexLambda(1, items). Every other
 * kind uses ListItemContent kind 1 and IndexLambda(3, items). Both callbacks pass through
 * unchanged, and the key argument is null.
 */
package app.ui.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import app.download.ui.IndexLambda

class LazyListContent(
    val items: List<Any>,
    val onFirstAction: (Any?) -> Any?,
    val onSecondAction: (Any?) -> Any?,
    val kind: Int
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        // Only 0 is matched, so no other value reaches ListItemContent's third branch from here.
        return when (kind) {
            0 -> {
                val scope = p1 as LazyListScope
                scope.items(
                    items.size,
                    null,
                    IndexLambda(1, items),
                    ListItemContent(items, onFirstAction, onSecondAction, 0) as @Composable LazyItemScope.(Int) -> Unit
                )
                Unit
            }
            else -> {
                val scope = p1 as LazyListScope
                scope.items(
                    items.size,
                    null,
                    IndexLambda(3, items),
                    ListItemContent(items, onFirstAction, onSecondAction, 1) as @Composable LazyItemScope.(Int) -> Unit
                )
                Unit
            }
        }
    }
}
