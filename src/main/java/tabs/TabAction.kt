package tabs

/**
 * Smallest version, so that the tabs sheet (FeedbackScreenLambda's default type) compiles: kind 1 (Clear
 * all) and kind 2 (Close) send their tab events with the browser tabs issue.
 */
class TabAction(val kind: Int, val onTabEvent: (Any?) -> Unit) : () -> Unit {
    override fun invoke(): Unit = throw IllegalStateException("TabAction kind $kind is not in the build yet")
}
