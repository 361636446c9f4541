/*
 * Builds composable content for the paste-url and web-view destinations. The chosen constructor
 * fixes type, and state holds a ClipboardManager for type 0 or a NavHostController for type 1.
 * invoke decodes the typed route and works out the initial url. It then gives each screen callback
 * its own replaceable group, where a remembered lambda is reused until one of the instances it
 * captures changes, and finally calls the screen composable. The back callbacks are
 * BackNavigationAction of kind 0 for paste-url and kind 1 for web-view.
 */
package app.navigation

import android.content.Context
import android.support.v4.media.session.WebViewScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ClipboardManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.pasteurl.ui.PasteUrlScreen
import com.downloader.videos.ninja.navigation.Routes

class ScreenRouteBuilder : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    val type: Int
    val state: Any
    val host: MainViewModel
    val context: Context

    /**
     * Branch 0 casts state to ClipboardManager, so this constructor must be used for the paste-url
     * screen.
     */
    constructor(state: ClipboardManager, host: MainViewModel, context: Context) {
        type = 0
        this.state = state
        this.host = host
        this.context = context
    }

    constructor(state: NavHostController, context: Context, host: MainViewModel) {
        type = 1
        this.state = state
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
                val route = backStackEntry.toRoute<Routes.PasteUrlScreen>()

                // only clipboard text that looks like a link is offered
                val clipboardUrl = (state as ClipboardManager).getText()
                    ?.text
                    ?.takeIf { it.startsWith("http") }

                val socialItemId: Int = route.socialItemId
                destination.startReplaceGroup(846736729)
                val startUrl: MainViewModel = host
                // The url callback captures only the view model, so only a new view-model instance
                // rebuilds it.
                val j: Boolean = destination.changedInstance(startUrl)
                var rememberedValue: Any? = destination.rememberedValue()
                val empty = Composer.Empty
                if (j || rememberedValue === empty) {
                    rememberedValue = ScreenAction(startUrl, 3)
                    destination.updateRememberedValue(rememberedValue)
                }

                val callback = rememberedValue as (String) -> Unit
                destination.endReplaceGroup()

                destination.startReplaceGroup(846740782)
                val finish: Context = context
                // The back callback captures both the context and the view model, and a new
                // instance of either rebuilds it.
                val j2: Boolean = destination.changedInstance(finish) or destination.changedInstance(startUrl)
                var rememberedValue2: Any? = destination.rememberedValue()
                if (j2 || rememberedValue2 === empty) {
                    rememberedValue2 = BackNavigationAction(finish, startUrl, 0)
                    destination.updateRememberedValue(rememberedValue2)
                }

                val callback2 = rememberedValue2 as () -> Unit
                destination.endReplaceGroup()

                // The clipboard suggestion may be null, and the screen receives it alongside the
                // route's socialItemId.
                PasteUrlScreen(socialItemId, clipboardUrl, callback, callback2, null, destination, 0)
            }

            else -> {
                val route = backStackEntry.toRoute<Routes.WebViewScreen>()

                // This reads the controller's current entry, not the backStackEntry passed in, and
                // gives null when there is no entry or no "url" key.
                val savedUrl = (state as NavHostController).currentBackStackEntry
                    ?.savedStateHandle
                    ?.get<String>("url")

                // a url left in the saved state wins over the route's start url
                val startUrl = if (savedUrl != null && !savedUrl.isBlank()) savedUrl else route.startUrl
                // A saved "" or "  " counts as blank, so route.startUrl is used instead.
                destination.startReplaceGroup(846763256)
                val finish: Context = context
                val j: Boolean = destination.changedInstance(finish)
                val viewModel: MainViewModel = host
                // The web-view back action captures context and view model, and a change to either
                // one rebuilds it.
                val j2: Boolean = j or destination.changedInstance(viewModel)
                var rememberedValue: Any? = destination.rememberedValue()
                val empty = Composer.Empty
                if (j2 || rememberedValue === empty) {
                    rememberedValue = BackNavigationAction(finish, viewModel, 1)
                    destination.updateRememberedValue(rememberedValue)
                }

                val callback = rememberedValue as () -> Unit
                destination.endReplaceGroup()

                destination.startReplaceGroup(846773298)
                // The actions with codes 9 and 10 capture only the view model, and each has its
                // own group, so both are rebuilt together only when the view-model instance
                // changes.
                val j3: Boolean = destination.changedInstance(viewModel)
                var rememberedValue2: Any? = destination.rememberedValue()
                if (j3 || rememberedValue2 === empty) {
                    rememberedValue2 = MainViewModelAction(viewModel, 9)
                    destination.updateRememberedValue(rememberedValue2)
                }

                val callback2 = rememberedValue2 as () -> Unit
                destination.endReplaceGroup()

                destination.startReplaceGroup(846777428)
                val j4: Boolean = destination.changedInstance(viewModel)
                var rememberedValue3: Any? = destination.rememberedValue()
                if (j4 || rememberedValue3 === empty) {
                    rememberedValue3 = MainViewModelAction(viewModel, 10)
                    destination.updateRememberedValue(rememberedValue3)
                }

                val callback3 = rememberedValue3 as () -> Unit
                destination.endReplaceGroup()

                // The screen receives the resolved start url followed by the back callback and the
                // two view-model callbacks, in that order.
                WebViewScreen(startUrl, callback, callback2, callback3, null, destination, 0)
            }
        }
    }
}
