package app.webview

/** The browser's tabs sheet: Show toggles it, as the main screen's ShowTabs does. */
enum class TabSheetAction { Show }
