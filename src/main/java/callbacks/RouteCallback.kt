package callbacks

import androidx.navigation.NavHostController
import app.navigation.NavActions
import com.downloader.videos.ninja.navigation.Routes

/**
 * Smallest version, so that NavGraphScreens (case 0) compiles: opening a history row comes with the
 * history issue.
 */
class RouteCallback(val screen: Routes.HistoryScreen, val navController: NavHostController, val actions: NavActions, val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit = throw IllegalStateException("RouteCallback kind $kind is not in the build yet")
}
