/*
 * Builds the main screen by driving the Composer directly. mainScreen opens a restart group, works
 * out which of its eight parameters changed, and either skips or rebuilds the body. The body
 * remembers the pager, tab, menu and exit-dialog state, a coroutine scope and the click actions,
 * each rebuilt only when the inputs it captures change. It then emits a column node with the top
 * bar, a spacer, the weighted pager and a row node with the bottom bar. Last, it registers a
 * restart lambda so Compose can run mainScreen again with the same arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalComposeApi::class)

package app.ui.screens2

import actions.CallbackAction
import actions.StateInitializer
import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.ViewModel
import app.navigation.MainScreenNavigation
import app.ui.screens.IndexComposables
import app.ui.util.invokeComposable
import app.ui2.AppUtils
import kotlinx.coroutines.CoroutineScope
import main.LauncherEffect
import main.MainPageContent
import main.MainScreenRestart
import mainui.MainWidgets
import navbar.BottomNavigation
import results.ResultCallback
import stateactions.StateAction
import tabs.PageSelector
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The main screen (moved here from EmojiCompatListener.kt, whose other members are library code):
 * a top bar by page, a pager of the home, in-progress and saved pages, and a bottom bar; Back on a
 * later page returns to the home page, Back on the home page asks whether to exit.
 */
object MainScreen {
    /**
     * Every start call below (restart group, replace groups, nodes) must be matched by its end
     * call in reverse order, or the composer's slot table goes out of step.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun mainScreen(
        navigateBack: () -> Unit,
        moveToHistory: () -> Unit,
        onSettingsClick: () -> Unit,
        onVaultClick: () -> Unit,
        navigateToWebView: (Any?) -> Unit,
        onSocialItemClick: (Any?) -> Unit,
        moveToHowToDownloadScreen: (Any?) -> Unit,
        screenModel: ViewModel?,
        composer: Composer,
        changed: Int
    ) {
        composer.startRestartGroup(-2060771670)
        // Each parameter owns three bits of changed: slot n covers bits 3n+1 to 3n+3. When the
        // caller left a slot at 0, the instance is compared here, adding 4 for a new instance or 2
        // for the same one. For example, a new navigateBack with changed 0 gives dirty 4.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changedInstance(navigateBack)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInstance(moveToHistory)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changedInstance(onSettingsClick)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changedInstance(onVaultClick)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.changedInstance(navigateToWebView)) 16384 else 8192)
        }
        if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (composer.changedInstance(onSocialItemClick)) 131072 else 65536)
        }
        if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (composer.changedInstance(moveToHowToDownloadScreen)) 1048576 else 524288)
        }
        // screenModel is compared by instance too, so a different view model object sets 8388608,
        // the 4 bit of slot 7.
        if ((changed and 0xc00000) == 0) {
            dirty = dirty or (if (composer.changedInstance(screenModel)) 8388608 else 4194304)
        }
        // The body is skipped only when dirty and 0x492493 equals 0x492492 (4793490): each slot
        // has its 2 bit, bit 0 is clear, and the composer allows skipping. A single parameter
        // reported as new leaves its 2 bit clear, and the body runs.
        if ((dirty and 0x492493) == 4793490 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Each remembered value follows one pattern. rememberedValue gives Composer.Empty on
            // the first composition, so the value is built and stored once, and later passes read
            // it back. The replace group keeps that slot in place.
            composer.startReplaceGroup(-646423216)
            var pageCountFactory = composer.rememberedValue()
            val empty = Composer.Empty
            if (pageCountFactory === empty) {
                pageCountFactory = StateInitializer(15)
                composer.updateRememberedValue(pageCountFactory)
            }
            composer.endReplaceGroup()
            // The remembered factory supplies the page count, and rememberPagerState keeps the
            // current page across recompositions.
            val pagerState = composer.invokeComposable { rememberPagerState(pageCount = pageCountFactory as () -> Int) }
            // The scope is remembered the same way, so the back and tab actions launch on one
            // scope tied to this composition.
            var scopeHolder = composer.rememberedValue()
            if (scopeHolder === empty) {
                scopeHolder = CompositionScopedCoroutineScopeCanceller(createCompositionCoroutineScope(EmptyCoroutineContext, composer))
                composer.updateRememberedValue(scopeHolder)
            }
            val coroutineScope = (scopeHolder as CompositionScopedCoroutineScopeCanceller).coroutineScope
            val context = composer.consume(LocalContext) as Context

            composer.startReplaceGroup(-646418897)
            var selectedTabFactory = composer.rememberedValue()
            if (selectedTabFactory === empty) {
                selectedTabFactory = StateInitializer(16)
                composer.updateRememberedValue(selectedTabFactory)
            }
            composer.endReplaceGroup()
            // rememberSaveable keeps the selected tab index across configuration changes and
            // process recreation, unlike the plain remembered values.
            val selectedTab = composer.invokeComposable {
                rememberSaveable(init = selectedTabFactory as () -> Any)
            } as MutableIntState

            composer.startReplaceGroup(-646416304)
            var menuStateFactory = composer.rememberedValue()
            if (menuStateFactory === empty) {
                menuStateFactory = StateInitializer(17)
                composer.updateRememberedValue(menuStateFactory)
            }
            composer.endReplaceGroup()
            val menuState = composer.invokeComposable {
                rememberSaveable(init = menuStateFactory as () -> Any)
            } as MutableState<Boolean>

            composer.startReplaceGroup(-646413712)
            var dialogStateFactory = composer.rememberedValue()
            if (dialogStateFactory === empty) {
                dialogStateFactory = StateInitializer(18)
                composer.updateRememberedValue(dialogStateFactory)
            }
            composer.endReplaceGroup()
            // This is saveable too, so an open exit dialog stays open after rotation. The dialog
            // shows while this state is true.
            val exitDialogState = composer.invokeComposable {
                rememberSaveable(init = dialogStateFactory as () -> Any)
            } as MutableState<Boolean>

            // The permission launcher gets a remembered result callback, so the same callback
            // object serves every recomposition.
            val contract = ActivityResultContracts.RequestPermission()
            composer.startReplaceGroup(-646408649)
            var resultCallback = composer.rememberedValue()
            if (resultCallback === empty) {
                resultCallback = ResultCallback(13)
                composer.updateRememberedValue(resultCallback)
            }
            composer.endReplaceGroup()
            val launcher = composer.invokeComposable { rememberLauncherForActivityResult(contract, resultCallback as (Boolean) -> Unit) }
            composer.startReplaceGroup(-646407276)
            val launcherChanged = composer.changedInstance(launcher)
            var launchBlock = composer.rememberedValue()
            // The launch block is rebuilt when the launcher instance changes. The effect below is
            // keyed on Unit, so it starts once, when the screen enters composition.
            if (launcherChanged || launchBlock === empty) {
                launchBlock = LauncherEffect(launcher, null)
                composer.updateRememberedValue(launchBlock)
            }
            composer.endReplaceGroup()
            composer.invokeComposable { LaunchedEffect(Unit, launchBlock as suspend CoroutineScope.() -> Unit) }

            // This group wraps the conditional dialog so the groups after it keep their positions
            // whether or not the dialog shows. Its end call therefore sits outside the if.
            composer.startReplaceGroup(-646401597)
            if (exitDialogState.value) {
                val activity = context as Activity
                composer.startReplaceGroup(-646398406)
                // (dirty and 0xe) == 4 reads navigateBack's slot. A value of 4 means a new
                // instance, so the confirm action is rebuilt around it, while 2 keeps the stored
                // action.
                val navigateBackChanged = (dirty and 0xe) == 4
                var confirmAction = composer.rememberedValue()
                if (navigateBackChanged || confirmAction === empty) {
                    confirmAction = CallbackAction(navigateBack, 27)
                    composer.updateRememberedValue(confirmAction)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-646395103)
                val dialogStateChanged = composer.changed(exitDialogState)
                var dismissAction = composer.rememberedValue()
                if (dialogStateChanged || dismissAction === empty) {
                    dismissAction = StateAction(exitDialogState, 6)
                    composer.updateRememberedValue(dismissAction)
                }
                composer.endReplaceGroup()
                composer.invokeComposable { AppUtils.ExitConfirmDialog(activity, confirmAction as () -> Unit, dismissAction as () -> Unit) }
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-646392137)
            // The back action captures the pager state, the scope and the dialog state, so a
            // change to any of them rebuilds it. BackHandler sends the system Back press to it
            // while this screen is composed.
            val backChanged = composer.changed(pagerState) or composer.changed(exitDialogState) or
                    composer.changedInstance(coroutineScope)
            var backAction = composer.rememberedValue()
            if (backChanged || backAction === empty) {
                backAction = MainScreenNavigation(pagerState, coroutineScope, exitDialogState, 3)
                composer.updateRememberedValue(backAction)
            }
            composer.endReplaceGroup()
            composer.invokeComposable { BackHandler(onBack = backAction as () -> Unit) }

            val modifierCompanion = Modifier
            val fillElement: Modifier = Modifier.fillMaxSize()
            val background = fillElement.background(
                composer.invokeComposable { colorResource(2131099687) }, RectangleShape
            )

            // Column holding the top bar, the pager and the bottom bar.
            val columnPolicy = composer.invokeComposable { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
            // This emits the column node by hand. A node is created only while inserting and is
            // reused otherwise, and then its measure policy, locals, key hash and modifier are
            // written.
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = composer.materialize(background)
            val nodeFactory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocalMap)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                Updater<ComposeUiNode>(composer).set(columnKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)

            val firstPage = pagerState.currentPage == 0
            val selectedIndex = selectedTab.intValue
            val currentPage = pagerState.currentPage
            // The title resource depends on the page: page 0 takes 2131886508, page 1 takes
            // 2131886467, and page 2 or any later page takes 2131886478.
            val titleRes = if (currentPage != 0) {
                if (currentPage != 1) 2131886478 else 2131886467
            } else {
                2131886508
            }
            composer.startReplaceGroup(26861376)
            val menuChanged = composer.changed(menuState)
            var menuAction = composer.rememberedValue()
            if (menuChanged || menuAction === empty) {
                menuAction = StateAction(menuState, 5)
                composer.updateRememberedValue(menuAction)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(26866850)
            // (dirty and 0x380) == 256 means onSettingsClick's slot reports a new instance. The
            // history check below does the same for moveToHistory with mask 0x70 and value 32.
            val settingsChanged = (dirty and 0x380) == 256
            var settingsAction = composer.rememberedValue()
            if (settingsChanged || settingsAction === empty) {
                settingsAction = CallbackAction(onSettingsClick, 25)
                composer.updateRememberedValue(settingsAction)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(26864096)
            val historyChanged = (dirty and 0x70) == 32
            var historyAction = composer.rememberedValue()
            if (historyChanged || historyAction === empty) {
                historyAction = CallbackAction(moveToHistory, 26)
                composer.updateRememberedValue(historyAction)
            }
            composer.endReplaceGroup()
            // The last argument shifts onVaultClick's bits (slot 3, mask 0x1c00) left by six into
            // 0x70000. That is slot 5, the position onVaultClick takes in topBar's arguments, so
            // its change state travels with it, and every other slot is 0.
            MainWidgets.topBar(
                selectedIndex, titleRes, firstPage, menuAction as () -> Unit, settingsAction as () -> Unit,
                onVaultClick, historyAction as () -> Unit, composer, 0x70000 and (dirty shl 6)
            )
            // Bit 0 of the last argument asks for the default height, so the 0 passed as height is
            // not used and the gap is Spacer's 10 sdp.
            IndexComposables.Spacer(0, composer, 0, 1)
            // weight(1f) inside the column gives the pager the height left after the top bar, the
            // spacer and the bottom row.
            val pagerModifier = with(ColumnScopeInstance) { fillElement.weight(1f) }
            // The page lambda holds every page callback and the tab and menu states.
            // HorizontalPager calls it for each composed page, passing that page's index.
            val pageContent = composer.invokeComposable {
                rememberComposableLambda(
                    -1025053246,
                    true,
                    MainPageContent(
                        onSocialItemClick, navigateToWebView, selectedTab, menuState,
                        moveToHowToDownloadScreen, screenModel
                    )
                )
            }
            composer.invokeComposable {
                HorizontalPager(pagerState, pagerModifier) { page -> pageContent(this, page, currentComposer, 0) }
            }

            // Row holding the bottom bar.
            val rowModifier = modifierCompanion.fillMaxWidth(1.0f)
            // The bottom row is emitted the same way as the column and reuses its node factory and
            // setters. As a child of the column, it must be ended first.
            val rowPolicy = composer.invokeComposable { rowMeasurePolicy(Arrangement.Start, Alignment.Top) }
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val materializedRow = composer.materialize(rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                Updater<ComposeUiNode>(composer).set(rowKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materializedRow, setModifier)
            val page = pagerState.currentPage
            composer.startReplaceGroup(752235225)
            // The select action captures the scope and pager state and is rebuilt when either
            // changes. The bottom bar receives it together with the current page.
            val selectChanged = composer.changedInstance(coroutineScope) or composer.changed(pagerState)
            var selectAction = composer.rememberedValue()
            if (selectChanged || selectAction === empty) {
                selectAction = PageSelector(coroutineScope, 7, pagerState)
                composer.updateRememberedValue(selectAction)
            }
            composer.endReplaceGroup()
            BottomNavigation.bottomBar(page, selectAction as (Any?) -> Any?, composer, 0)
            // The first endNode closes the row and the second closes the column, in reverse order
            // of their startReusableNode calls.
            composer.endNode()
            composer.endNode()
        }
        // A non-null scope gets a restart lambda that calls mainScreen again with the same eight
        // arguments and the original changed value.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope(MainScreenRestart(
                navigateBack, moveToHistory, onSettingsClick, onVaultClick, navigateToWebView,
                onSocialItemClick, moveToHowToDownloadScreen, screenModel, changed
            ))
        }
    }
}
