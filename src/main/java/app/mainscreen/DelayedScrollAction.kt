/*
 * Animates the given pager to one page, suspending until the animation ends or is cancelled.
 */
package app.mainscreen

import androidx.compose.foundation.pager.PagerState

class DelayedScrollAction(
    private val listState: PagerState,
    private val index: Int,
) {
    suspend operator fun invoke() {
        listState.animateScrollToPage(index)
    }
}
