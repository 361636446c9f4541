package app.loading

/** The browser's WebView is ready to load a page. */
enum class LoadState { Loaded }
