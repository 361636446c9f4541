/*
 * Holds every navigation callback of the app as fields bound to this NavActions, each picked by a
 * job number on a shared callback class. Fields are built in declaration order, so backAction,
 * which copies onSettingsClick, must stay below it. The callbacks reach other fields only when
 * invoked, so cross-references among them do not depend on order.
 */
package app.navigation

import android.content.Context
import androidx.navigation.NavHostController
import search.SearchEngines

class NavActions(
    context: Context,
    @JvmField val navController: NavHostController,
    searchEngines: SearchEngines
) {

    @JvmField
    val onSettingsClick = NavigationAction(
        this, 0
    )
    /**
     * NavigationCallbacks job 1 pushes HistoryScreen with the Boolean argument.
     */
    @JvmField
    val onHistoryClick = NavigationCallbacks(this, 1) // fromWebView


    /**
     * UrlNavigationHandler's default branch opens WebViewScreen with the ConfigBlock(22) nav
     * options.
     */
    @JvmField
    val onUrlSubmit = UrlNavigationHandler(this, searchEngines, 2)
    @JvmField
    val onBrowseClick = NavigationAction(
        this, 4
    )
    @JvmField
    val onDownloadClick  =
        NavigationAction(
            this, 5
        )
    @JvmField
    val onShowVideos = NavigationActionWithArgs(
        this, 2
    )
    @JvmField
    val onTabClick = NavigationAction(
        this, 1
    )
    @JvmField
    val onMenuClick = NavigationAction(
        this,
        2
    )
    @JvmField
    val onSearchClick = NavigationAction(
        this, 3
    )
    /**
     * Job 0 first looks for a social item with exactly this URL and hands its id to
     * onSearchEngineChange. Otherwise it opens WebViewScreen with no extra options.
     */
    @JvmField
    val onSearchSubmit = UrlNavigationHandler(
        this,
        searchEngines, 0
    )
    /**
     * Job 1 uses the same address-or-search rule with ConfigBlock(24) options.
     */
    @JvmField
    val onUrlOpen = UrlNavigationHandler(this, searchEngines, 1)

    /**
     * Job 0 pushes DownloadFolderVideosScreen for the given folder name.
     */
    @JvmField
    val onFolderOpen = NavigationCallbacks(this, 0)
    @JvmField
    val onSearchEngineChange = NavigationActionWithArgs(this, 0)

    @JvmField
    val onBookmarkOpen = NavigationActionWithArgs(this, 1)

    /** The folder screen's back arrow (pops, as onSettingsClick does). */
    @JvmField
    val backAction = onSettingsClick

    /** A file of a folder tapped: the player of that folder, at the file's index. */
    @JvmField
    val folderAction = NavigationActionWithArgs(this, 3)

}
