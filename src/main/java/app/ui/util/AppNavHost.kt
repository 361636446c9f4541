// Java calls it as UiHelpersKt.AppNavHost: one facade with UiHelpersKt.kt, where it was declared.
@file:JvmName("UiHelpersKt")
@file:JvmMultifileClass

package app.ui.util

import analytics.AnalyticsLogger
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.AppNavGraph
import app.navigation.NavActions
import app.navigation.ScreenTrackingCoroutine
import app.tasks.RemoteConfigManager
import com.downloader.videos.ninja.navigation.Routes
import kotlinx.coroutines.CoroutineScope
import org.koin.compose.koinInject
import search.SearchEngines
import v4.PreferencesRepository

// The app's navigation host (moved here from UiHelpersKt.kt, whose other members are library code).

@Suppress("UNCHECKED_CAST")
@Composable
fun AppNavHost(
    navController: NavHostController,
    startDest: Routes.MainScreen,
    navigateToLanguage: () -> Unit,
    remoteConfigManager: RemoteConfigManager = koinInject(),
    preferencesRepository: PreferencesRepository = koinInject(),
    analyticsLogger: AnalyticsLogger = koinInject(),
) {
    // The current Android context, captured by both NavActions and the navigation graph below.
    val context = LocalContext.current
    // Keyed only on navController. A new context or preferences repository alone does not rebuild the
    // actions.
    val navActions = remember(navController) { NavActions(context, navController, SearchEngines(preferencesRepository)) }
    val clipboardManager = LocalClipboardManager.current
    // Rebuilt only when the controller, remote config manager or analytics logger changes. The
    // fourth constructor argument is passed as null.
    val screenTracking = remember(navController, remoteConfigManager, analyticsLogger) {
        ScreenTrackingCoroutine(navController, remoteConfigManager, analyticsLogger, null)
    }
    // The tracker object is run as the effect's suspend block. The key is Unit, so the effect
    // starts once when AppNavHost enters composition and keeps the first instance: a tracker
    // rebuilt later by a changed remember key is not launched.
    LaunchedEffect(Unit, block = screenTracking as suspend CoroutineScope.() -> Unit)
    val keyboardController = LocalSoftwareKeyboardController.current
    // Any of the seven keys changing rebuilds the graph. If a caller passes a new
    // navigateToLanguage lambda on every recomposition, the graph is rebuilt each time.
    val navGraph = remember(
        navActions,
        context,
        keyboardController,
        preferencesRepository,
        clipboardManager,
        navController,
        navigateToLanguage,
    ) {
        // This value is handed to NavHost as its builder, so it is what declares the destinations.
        AppNavGraph(
            navActions,
            context,
            keyboardController,
            preferencesRepository,
            clipboardManager,
            navController,
            navigateToLanguage,
        )
    }
    // Navigation starts at the given Routes.MainScreen object, as a type-safe route.
    NavHost(navController = navController, startDestination = startDest, builder = navGraph)
}
