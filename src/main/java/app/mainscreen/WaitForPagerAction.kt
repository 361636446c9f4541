/*
 * Jumps the pager to the first page at once, without animating.
 */
package app.mainscreen

import androidx.compose.foundation.pager.PagerState

class WaitForPagerAction(
    private val source: PagerState,
) {
    suspend operator fun invoke() {
        source.scrollToPage(0)
    }
}
