/*
 * Suspends in showWindow for the stored layout state, passing null and a WindowCallback built from
 * the scroll state with 1; the given scope goes unused.
 */
package text.layout

import gestures.showWindow
import kotlinx.coroutines.CoroutineScope
import pointer.LayoutState
import scroll.ScrollState

class ShowWindowCoroutine(
    val layoutState: LayoutState,
    val scrollState: ScrollState
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val windowCallback = WindowCallback(scrollState, 1)
        showWindow(layoutState, null, windowCallback)
    }
}
