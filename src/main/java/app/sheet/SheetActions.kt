package app.sheet

import app.actions.WebViewAction

/** Shows the found-videos sheet. */
data object SheetToggleOn : WebViewAction()

/** Hides the found-videos sheet. */
data object SheetToggleOff : WebViewAction()

/** The action that asks nothing of the sheet: a video that was not found. */
val SheetNoOp: WebViewAction = WebViewAction.VideoNotFound
