package tabs

import app.webview.TabSheetAction
import com.cynero.domain.use_cases.tabs.TabSheetEvents

/** The tabs sheet's buttons: kind 1 (Clear all) sends ClearTabs, kind 2 (Close) sends the sheet's toggle, which closes it. */
class TabAction(val kind: Int, val onTabEvent: (Any?) -> Unit) : () -> Unit {
    /**
     * Any kind other than 1 sends the toggle, so it acts as Close.
     */
    override fun invoke() = onTabEvent(if (kind == 1) TabSheetEvents.ClearTabs else TabSheetAction.Show)
}
