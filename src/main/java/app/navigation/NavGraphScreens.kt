package app.navigation

import actions.ActionsContent
import android.os.Bundle
import callbacks.RouteCallback
import com.downloader.videos.ninja.navigation.Routes
import androidx.compose.runtime.Composer
import androidx.navigation.toRoute
import history.HistoryContent
import androidx.navigation.NavBackStackEntry as BackStackEntry
import androidx.navigation.NavHostController as NavigationController
import tabcontent.SecondTab
import tabs.FirstTab

/**
 * One invoke shared by several composable lambdas; job picks which one runs, and thisx and extra
 * carry its captured values, so their casts depend on job.
 */
class NavGraphScreens(val thisx: Any?, val job: Int, val extra: Any?) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (job) {
            0 -> {
                val entry = p2 as BackStackEntry
                val composer = p3 as Composer
                val screen = entry.toRoute<Routes.HistoryScreen>()

                // Back callback, remembered per actions instance
                composer.startReplaceGroup(846868737)
                val actions = thisx as NavActions
                val actionsChanged = composer.changedInstance(actions)
                var rememberedBack = composer.rememberedValue()
                val empty = Composer.Empty
                // Rebuild the callback when the actions instance changes or on first composition,
                // when the slot still holds the empty marker.
                if (actionsChanged || rememberedBack === empty) {
                    rememberedBack = NavigationAction(actions, 13)
                    composer.updateRememberedValue(rememberedBack)
                }
                val onBack = rememberedBack as () -> Unit
                composer.endReplaceGroup()

                // Route callback, remembered per screen, controller and actions
                composer.startReplaceGroup(846857163)
                val screenChanged = composer.changed(screen)
                val navController = extra as NavigationController
                // Each changed call consumes a slot, so all three run; "or" never short-circuits,
                // unlike "||".
                val changed = screenChanged or composer.changedInstance(navController) or composer.changedInstance(actions)
                var rememberedRoute = composer.rememberedValue()
                if (changed || rememberedRoute === empty) {
                    rememberedRoute = RouteCallback(screen, navController, actions, 1)
                    composer.updateRememberedValue(rememberedRoute)
                }
                val onRoute = rememberedRoute as (Any?) -> Unit
                composer.endReplaceGroup()

                // The dollar-free trailing 0 passes no changed bits, so HistoryContent compares
                // every argument itself.
                HistoryContent(onBack, onRoute, null, composer, 0)
            }

            // Four callbacks, each in its own replace group so its remembered slot stays at a
            // fixed position across recompositions.
            1 -> {
                val composer = p3 as Composer
                composer.startReplaceGroup(846874329)
                val actions = thisx as NavActions
                val changed1 = composer.changedInstance(actions)
                var remembered1 = composer.rememberedValue()
                val empty = Composer.Empty
                if (changed1 || remembered1 === empty) {
                    remembered1 = NavigationAction(actions, 14)
                    composer.updateRememberedValue(remembered1)
                }
                val first = remembered1 as () -> Unit
                composer.endReplaceGroup()

                composer.startReplaceGroup(846877267)
                val changed2 = composer.changedInstance(actions)
                var remembered2 = composer.rememberedValue()
                if (changed2 || remembered2 === empty) {
                    remembered2 = NavigationAction(actions, 15)
                    composer.updateRememberedValue(remembered2)
                }
                val second = remembered2 as () -> Unit
                composer.endReplaceGroup()

                composer.startReplaceGroup(846881004)
                val changed3 = composer.changedInstance(actions)
                var remembered3 = composer.rememberedValue()
                if (changed3 || remembered3 === empty) {
                    remembered3 = NavigationAction(actions, 16)
                    composer.updateRememberedValue(remembered3)
                }
                val third = remembered3 as () -> Unit
                composer.endReplaceGroup()

                composer.startReplaceGroup(846884551)
                val changed4 = composer.changedInstance(actions)
                var remembered4 = composer.rememberedValue()
                if (changed4 || remembered4 === empty) {
                    remembered4 = NavigationAction(actions, 17)
                    composer.updateRememberedValue(remembered4)
                }
                val fourth = remembered4 as () -> Unit
                composer.endReplaceGroup()

                // extra goes straight through between third and fourth; it is not remembered here.
                ActionsContent(first, second, third, extra as () -> Unit, fourth, null, composer, 0)
            }

            else -> {
                // Pager page content, by page index
                val page = (p2 as Number).toInt()
                val composer = p3 as Composer
                when (page) {
                    0 -> {
                        composer.startReplaceGroup(-1355728629)
                        FirstTab(thisx as () -> Unit, null, composer, 0)
                        composer.endReplaceGroup()
                    }

                    1 -> {
                        composer.startReplaceGroup(-1355726594)
                        SecondTab(null, extra as (Any?) -> Unit, composer, 0)
                        composer.endReplaceGroup()
                    }

                    else -> {
                        composer.startReplaceGroup(922220096)
                        composer.endReplaceGroup()
                    }
                }
            }
        }
    }
}
