/*
 * Registers each route of Routes on a NavGraphBuilder, with the screen it shows and the callbacks
 * that screen gets from navActions, the context, the clipboard and the nav controller. The class
 * is itself a function of the builder, so it can be handed over as the graph-building block.
 * invoke only declares the destinations, and each content lambda runs later, when its route is
 * shown. Some builder classes serve two routes, and the arguments passed to their constructors
 * tell those routes apart.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.feedback.ui.FeedbackScreen
import app.settings.PrivacyPolicyScreen
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import app.player.VideoPlayerScreen
import app.progress.ui.InProgressScreen
import app.ui.screens2.MainScreen
import com.cynero.presentation.screens.main_screen.components.SocialItems
import com.downloader.videos.ninja.navigation.Routes
import v4.PreferencesRepository

/**
 * The navigation graph: every destination of [Routes] with its screen and the navigation callbacks
 * it is given. (The other destinations are registered by the issues that bring their screens.)
 */
@Suppress("UNCHECKED_CAST")
class AppNavGraph(
    val navActions: NavActions,
    val context: Context,
    val keyboardController: SoftwareKeyboardController?,
    val preferencesRepository: PreferencesRepository,
    val clipboardManager: ClipboardManager,
    val navController: NavHostController,
    val navigateToLanguage: () -> Unit,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // The main screen is built inline. Its back action finishes the hosting activity, so
        // context must be an Activity or the cast throws when back is used.
        builder.composable<Routes.MainScreen> {
            // Called in compiled form: it takes the current composer, a changed mask of 0 and a
            // null screen model.
            MainScreen.mainScreen(
                navigateBack = { (context as Activity).finish() },
                moveToHistory = NavigationAction(navActions, 6) as () -> Unit,
                onSettingsClick = navActions.onSearchClick as () -> Unit,
                // The vault is a separate screen that is not part of this build.
                onVaultClick = {},
                navigateToWebView = navActions.onSearchSubmit,
                onSocialItemClick = { navActions.onShowVideos((it as SocialItems).id, it.url) },
                moveToHowToDownloadScreen = NavigationCallbacks(navActions, 2),
                screenModel = null,
                composer = currentComposer,
                changed = 0,
            )
        }
        // ScreenRouteBuilder also backs the WebView route below, with a different set and order of
        // constructor arguments.
        builder.composable<Routes.PasteUrlScreen>(
            content = ScreenRouteBuilder(clipboardManager, navActions, context) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        )
        // NavGraphScreens serves both this route and settings. Here it gets kind 0 and the nav
        // controller.
        builder.composable<Routes.HistoryScreen>(
            content = NavGraphScreens(navActions, 0, navController) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        )
        builder.composable<Routes.WebViewScreen>(
            content = ScreenRouteBuilder(navController, context, navActions) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        )
        // FolderAndHowToRouteBuilder also backs the how-to route. Only the order of its two
        // arguments differs there.
        builder.composable<Routes.DownloadFolderVideosScreen>(
            content = FolderAndHowToRouteBuilder(navActions, context) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        )
        // toRoute decodes the back stack entry's arguments into the typed route, which gives the
        // folder name and the index passed to the player.
        builder.composable<Routes.VideoPlayerScreen> { entry ->
            val route = entry.toRoute<Routes.VideoPlayerScreen>()
            VideoPlayerScreen(route.folderName, route.index, navActions.backAction as () -> Unit)
        }
        // The progress screen only needs the back action.
        builder.composable<Routes.InnerProgressScreen> { InProgressScreen(navActions.backAction as () -> Unit) }
        // Settings gets kind 1 and navigateToLanguage instead of the nav controller.
        builder.composable<Routes.SettingScreen>(
            content = NavGraphScreens(navActions, 1, navigateToLanguage) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        )
        builder.composable<Routes.HowToDownloadScreen>(
            content = FolderAndHowToRouteBuilder(context, navActions) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        )
        // Feedback and privacy policy both leave through navActions.onSettingsClick, not through
        // backAction.
        builder.composable<Routes.FeedbackScreen> { FeedbackScreen(navActions.onSettingsClick as () -> Unit) }
        builder.composable<Routes.PrivacyPolicyScreen> { PrivacyPolicyScreen(navActions.onSettingsClick as () -> Unit) }
    }
}
