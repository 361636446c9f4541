/*
 * Turns a LayoutState into a suspend call: each invoke opens a coroutineScope that runs
 * LayoutCollector with the stored scroll host and scroll state.
 */
package text.layout

import kotlinx.coroutines.coroutineScope
import pointer.LayoutState
import scroll.ScrollState

class CollectLayoutCoroutine(
    val scrollHost: ScrollHost,
    val scrollState: ScrollState
) : suspend (LayoutState) -> Unit {
    override suspend operator fun invoke(layoutState: LayoutState) {
        coroutineScope(LayoutCollector(layoutState, scrollHost, scrollState))
    }
}
