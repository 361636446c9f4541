package tabs

/** An event of the browser tabs sheet ([com.cynero.domain.use_cases.tabs.TabSheetEvents]). */
abstract class TabSheetEvent
