/*
 * A one-argument callback dispatched by job. Jobs 0 and 1 push folder or history routes built from
 * the argument, jobs 2 and 3 relay to other NavActions callbacks, jobs 4 and 5 call
 * onSettingsClick and ignore the argument, and any other job opens a folder.
 */
package app.navigation

import com.downloader.videos.ninja.navigation.Routes

class NavigationCallbacks(val thisx: NavActions, val job: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (job) {
            0 -> thisx.navController.navigate(
                Routes.DownloadFolderVideosScreen(
                    folderName = p1 as String
                )
            )

            1 -> thisx.navController.navigate(
                Routes.HistoryScreen(
                    fromWebView = p1 as Boolean
                )
            )

            2 -> thisx.onShowVideos(p1 as Int, null)
            3 -> thisx.onUrlOpen(p1 as String)
            4, 5 -> thisx.onSettingsClick()
            else -> thisx.onFolderOpen(p1 as String)
        }
    }
}
