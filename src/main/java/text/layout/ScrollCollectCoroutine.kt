/*
 * Runs ScrollCollector in a fresh coroutineScope for the stored layout state and scroll host,
 * ignoring the CoroutineScope passed to invoke.
 */
package text.layout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import pointer.LayoutState

internal class ScrollCollectCoroutine(
    val layoutState: LayoutState,
    val scrollHost: ScrollHost
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        coroutineScope(ScrollCollector(layoutState, scrollHost))
    }
}
