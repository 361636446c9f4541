package app.navigation

import android.content.Context
import nav.NavigationController
import search.SearchEngines

/**
 * Holds every navigation callback; each wraps this instance, so they all share one controller and
 * search-engine source.
 */
class NavActions(
    context: Context,
    val navController: NavigationController,
    searchEngines: SearchEngines
) {

    val onSettingsClick = NavigationAction(
        this, 0
    )
    /**
     * p1 tells whether the history screen was opened from the web view.
     */
    val onHistoryClick = NavigationCallbacks(this, 1) // fromWebView


    /**
     * Code 2 falls into UrlNavigationHandler's else branch.
     */
    val onUrlSubmit = UrlNavigationHandler(this, searchEngines, 2)
    val onBrowseClick = NavigationAction(
        this, 4
    )
    val onDownloadClick  =
        NavigationAction(
            this, 5
        )
    val onShowVideos = NavigationActionWithArgs(
        this, 2
    )
    val onTabClick = NavigationAction(
        this, 1
    )
    val onMenuClick = NavigationAction(
        this,
        2
    )
    val onSearchClick = NavigationAction(
        this, 3
    )
    val onSearchSubmit = UrlNavigationHandler(
        this,
        searchEngines, 0
    )
    val onUrlOpen = UrlNavigationHandler(this, searchEngines, 1)

    val onFolderOpen = NavigationCallbacks(this, 0)
    val onSearchEngineChange = NavigationActionWithArgs(this, 0)

    val onBookmarkOpen = NavigationActionWithArgs(this, 1)

}
