package tabs

import androidx.compose.foundation.pager.PagerState
import app.mainscreen.DelayedScrollAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A bottom-bar click: scrolls the pager to the clicked page (kind 7). */
class PageSelector(val scope: CoroutineScope, val kind: Int, val pagerState: PagerState) : (Any?) -> Any? {
    override fun invoke(page: Any?): Any? {
        // page must be an Int. Any other value throws ClassCastException inside the launched
        // coroutine, not here.
        scope.launch { DelayedScrollAction(pagerState, page as Int)() }
        // The declared type is (Any?) -> Any?, so Unit is returned explicitly.
        return Unit
    }
}
