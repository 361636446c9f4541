package app.navigation

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import app.folder.DownloadFolderVideosScreen
import com.bumptech.glide.HowToDownloadScreen
import com.downloader.videos.ninja.navigation.Routes

/**
 * type 0 is the folder videos screen and type 1 the how-to screen; the two constructors differ
 * only by argument order, which selects the type.
 */
class FolderAndHowToRouteBuilder : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    val type: Int
    val host: MainViewModel
    val context: Context

    constructor(host: MainViewModel, context: Context) {
        type = 0
        this.host = host
        this.context = context
    }

    constructor(context: Context, host: MainViewModel) {
        type = 1
        this.context = context
        this.host = host
    }

    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        destination: Composer,
        initialState: Int
    ) {
        when (type) {
            0 -> {
                val folderName = backStackEntry.toRoute<Routes.DownloadFolderVideosScreen>().folderName
                val viewModel: MainViewModel = host
                // backAction and folderAction come straight from the view model and are not
                // wrapped in remember.
                val backAction = viewModel.onSettingsClick
                val folderAction = viewModel.onDownloadClick
                destination.startReplaceGroup(846793125)
                val finish: Context = context
                val j: Boolean = destination.changedInstance(finish)
                var rememberedValue: Any? = destination.rememberedValue()
                if (j || rememberedValue === Composer.Empty) {
                    rememberedValue = ContextAction(finish, 1)
                    destination.updateRememberedValue(rememberedValue)
                }

                val callback = rememberedValue as () -> Unit
                destination.endReplaceGroup()

                DownloadFolderVideosScreen(folderName, backAction, folderAction, callback, null, destination, 0)
            }

            else -> {
                val route = backStackEntry.toRoute<Routes.HowToDownloadScreen>()
                destination.startReplaceGroup(846817174)
                val finish: Context = context
                // The route is compared with changed (equality), not by instance, because a new
                // route object with the same content needs no new callback.
                val j: Boolean = destination.changedInstance(finish) or destination.changed(route)
                val viewModel: MainViewModel = host
                val j2: Boolean = j or destination.changedInstance(viewModel)
                var rememberedValue: Any? = destination.rememberedValue()
                if (j2 || rememberedValue === Composer.Empty) {
                    // Type 0 of MainScreenNavigation casts target to Activity, so context must be
                    // one here.
                    rememberedValue = MainScreenNavigation(finish, route, viewModel, 0)
                    destination.updateRememberedValue(rememberedValue)
                }

                val callback = rememberedValue as () -> Unit
                destination.endReplaceGroup()

                HowToDownloadScreen(callback, route.socialItemId, destination, 0)
            }
        }
    }
}
