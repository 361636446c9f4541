package callbacks

import androidx.navigation.NavHostController
import app.navigation.NavActions
import com.cynero.domain.models.HistoryModel
import com.downloader.videos.ninja.navigation.Routes

/**
 * A history row's click (kind 1): opened from the browser, the row's page goes back to it (as the
 * browser entry's saved "url"); opened from the main screen, the page opens in the browser.
 */
class RouteCallback(
    val screen: Routes.HistoryScreen,
    val navController: NavHostController,
    val actions: NavActions,
    val kind: Int,
) : (Any?) -> Unit {
    /**
     * item must be a HistoryModel; any other value, null included, throws on the cast.
     */
    override fun invoke(item: Any?) {
        val url = (item as HistoryModel).url
        if (screen.fromWebView) {
            // The url is set on the previous entry before popping, so that entry's saved state
            // already holds it when it resumes.
            navController.previousBackStackEntry?.savedStateHandle?.set("url", url)
            navController.popBackStack()
        } else {
            actions.onUrlOpen(url)
        }
    }
}
