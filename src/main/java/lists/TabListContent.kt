package lists

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Smallest version, so that the tabs sheet (FeedbackScreenLambda's default type) compiles: the rows of
 * the open tabs come with the browser tabs issue.
 */
class TabListContent(val tabs: List<*>, val onTabEvent: (Any?) -> Unit, val onTabSelected: (Any?) -> Unit, val kind: Int) :
    (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope): Unit = throw IllegalStateException("The tab rows are not in the build yet")
}
