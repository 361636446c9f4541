/*
 * Draws one page of the main screen's pager from a four-argument lambda. It casts the composer
 * argument to Composer and the page argument to Int, then runs the matching page inside that
 * composer. Page 2 is wired through the navigation callbacks' onFolderOpen. HomePage keeps its own
 * link state and social list, builds both cards on a shared card style, and sends a submitted link
 * on through MainScreenNavigation.
 */
package main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.ViewModel
import app.navigation.MainScreenNavigation
import app.navigation.NavigationCallbacks
import app.progress.ui.InProgressList
import folders.FoldersScreen
import app.ui.actions.SocialAndPasteCardContent
import app.ui.actions.WhiteCardContent
import app.ui.screens.IndexComposables
import app.ui.util.invokeComposable
import app.ui2.AppUtils
import com.cynero.presentation.screens.main_screen.MainScreenState

/**
 * A page of the main screen's pager, in the compiled form of its page lambda (scope, page, composer,
 * changed). Page 0 is the home page: the link card (type or paste a link, submit it) and the social
 * shortcuts; page 1 the downloads in progress; page 2 the saved download folders, a folder opening
 * its screen.
 */
class MainPageContent(
    val onSocialItemClick: (Any?) -> Unit,
    val navigateToWebView: (Any?) -> Unit,
    val selectedTab: MutableIntState,
    val menuState: MutableState<Boolean>,
    val moveToHowToDownloadScreen: (Any?) -> Unit,
    val screenModel: ViewModel?,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, page: Any?, composerArg: Any?, changed: Any?): Any? {
        val composer = composerArg as Composer
        composer.invokeComposable {
            // The page index arrives untyped, so anything other than an Int throws here.
            when (page as Int) {
                0 -> HomePage(onSocialItemClick, navigateToWebView)
                1 -> InProgressList()
                // The nav graph hands NavigationCallbacks on; the folder is opened by its navigation actions.
                2 -> FoldersScreen(null, onBackClick = (moveToHowToDownloadScreen as NavigationCallbacks).thisx.onFolderOpen)
                else -> Box(Modifier.fillMaxSize())
            }
        }
        return Unit
    }
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun HomePage(onSocialItemClick: (Any?) -> Unit, navigateToWebView: (Any?) -> Unit) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // remember has no keys, so the typed link lasts while this page stays composed and starts
    // empty again after the page leaves the composition.
    val state = remember { mutableStateOf(MainScreenState()) }
    val socialItems = remember { mutableStateOf(IndexComposables.socialItems()) }
    // Rebuilt only when navigateToWebView or context changes. It receives the state holder itself
    // rather than a copy of the current url.
    val submit = remember(navigateToWebView, context) { MainScreenNavigation(navigateToWebView, context, state, 5) }
    // One background colour and rounded shape shared by both cards below.
    val card = Modifier.fillMaxWidth().background(colorResource(2131100523), RoundedCornerShape(AppUtils.getSdpDimension(12)))
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(AppUtils.getSdpDimension(12)),
        verticalArrangement = Arrangement.spacedBy(AppUtils.getSdpDimension(12)),
    ) {
        Column(card) {
            // Both submit callbacks lead to the same submit. Each text change stores a copy of the
            // state with the new url, which recomposes the card.
            val linkCard = WhiteCardContent(
                { submit() }, { submit() }, state.value.url, { state.value = state.value.copy(url = it) }, false, clipboard, context,
            )
            (linkCard as @Composable ColumnScope.() -> Unit)()
        }
        Column(card) {
            // Remembered per onSocialItemClick. socialItems is passed as its state holder, and a
            // click forwards the item unchanged.
            val socialCard = remember(onSocialItemClick) { SocialAndPasteCardContent(socialItems) { onSocialItemClick(it) } }
            (socialCard as @Composable ColumnScope.() -> Unit)()
        }
    }
}
