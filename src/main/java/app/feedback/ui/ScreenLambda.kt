/*
 * Renders one of two Compose bodies, chosen by which constructor built the instance. Every field
 * is reused in both modes with different contents: in mode 0, context holds a FeedbackViewModel,
 * navController holds a Context and viewModel holds a Boolean state holder; in mode 1, viewModel
 * is a WebViewModel and context and navController are plain callbacks. invoke casts p1 to the
 * Composer and p2 to the change flags. Each callback it hands on is remembered in its own group
 * and rebuilt only when what it captures changes.
 */
package app.feedback.ui

import android.content.Context
import app.callbacks.SwitchedFunction0
import app.player.StateLambda
import app.ui.actions.DispatchAction
import app.ui2.AppUtils
import app.webview.WebEventsHandler
import app.webview.WebViewAction
import app.webview.WebViewModel
import bars.WebViewTopBar
import com.cynero.presentation.app.ui.DimenUtils
import com.cynero.presentation.screens.feedback_screen.FeedbackScreenState
import com.cynero.presentation.screens.web_view_screen.WebViewScreenState
import compose.IndexComposables
import layout.Arrangements
import layout.ColumnMeasurePolicies
import material.ButtonComposables
import material.ProgressIndicators
import node.ComposeKeys
import runtime.Composer
import runtime.EmptyMarker
import runtime.MutableStateHolder
import runtime.Updaters
import app.navigation.ScreenActionCallback
import shape.Shapes
import ui.Alignment
import ui.BaseModifier
import ui.ModifierFactories
import util.StringBuilderUtils

/**
 * Shared content lambda: mode 0 renders the feedback submit button,
 * mode 1 renders the web view screen column.
 */
class ScreenLambda : (Any?, Any?) -> Any? {
    /**
     * Set to 0 by the feedback constructor and to 1 by the web view constructor. invoke treats
     * every value other than 0 as the web view body.
     */
    private val mode: Int
    /**
     * Holds a FeedbackScreenState in mode 0 and a WebViewScreenState in mode 1. invoke casts its
     * value to match the mode.
     */
    val viewState: MutableStateHolder
    /**
     * Holds the FeedbackViewModel in mode 0 and a () -> Unit callback in mode 1.
     */
    val context: Any?
    val navController: Any?
    val rememberNavController: () -> Unit
    /**
     * Holds a state holder whose Boolean value decides whether the button appears in mode 0, and
     * the WebViewModel in mode 1.
     */
    val viewModel: Any?

    constructor(
        viewState: MutableStateHolder,
        context: FeedbackViewModel,
        navController: Context,
        rememberNavController: () -> Unit,
        viewModel: MutableStateHolder,
    ) {
        // The constructor parameters are named after the fields they fill, not their types, so
        // context receives the view model and navController receives the Android Context.
        mode = 0
        this.viewState = viewState
        this.context = context
        this.navController = navController
        this.rememberNavController = rememberNavController
        this.viewModel = viewModel
    }

    /**
     * Overload resolution picks this constructor from its argument types: a WebViewModel first,
     * then a state holder and three callbacks.
     */
    constructor(
        viewModel: WebViewModel,
        viewState: MutableStateHolder,
        rememberNavController: () -> Unit,
        context: () -> Unit,
        navController: () -> Unit,
    ) {
        mode = 1
        this.viewModel = viewModel
        this.viewState = viewState
        this.rememberNavController = rememberNavController
        this.context = context
        this.navController = navController
    }

    /**
     * Always returns Unit. Each branch reads p1 as the Composer and p2 as a Number carrying change
     * flags.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        when (mode) {
            0 -> {
                val composer = p1 as Composer
                // A value of 2 in the low two bits means nothing changed, and only then, with a
                // skipping composer, is the body skipped. For example, flags 6 give 6 and 3 = 2,
                // so the body is skipped; flags 5 give 1, so it runs.
                if ((p2 as Number).toInt() and 3 != 2 || !composer.isSkipping()) {
                    val state2 = viewState.value as FeedbackScreenState
                    // The group wraps the conditional, so the button's slots sit at the same place
                    // whether or not it was shown last time.
                    composer.startGroup(-4178076)
                    // The button is emitted only while the holder's value is true; when it is
                    // false, the group closes empty.
                    if ((viewModel as MutableStateHolder).value as Boolean) {
                        // Builds the button modifier from BaseModifier with fraction 1.0F, two 8
                        // scaled dp values, 42 scaled dp, a resource value and a rounded shape of
                        // 10. The same shape is passed separately to the button as well.
                        val modifier = androidx.compose.foundation.a_2.a(
                            androidx.compose.foundation.layout.c_2.c(
                                androidx.compose.foundation.layout.a_2.h(
                                    androidx.compose.foundation.layout.c_2.b(
                                        BaseModifier.INSTANCE,
                                        1.0F
                                    ),
                                    DimenUtils.scaledDp(8, composer),
                                    DimenUtils.scaledDp(8, composer)
                                ),
                                DimenUtils.scaledDp(42, composer)
                            ),
                            AppUtils.getDimensionDp(2131100246, composer),
                            Shapes.rounded(10)
                        )
                        val shape = Shapes.rounded(10)
                        // A separate group keeps the remembered click callback in its own slot.
                        composer.startGroup(-1542366797)
                        val feedbackViewModel = context as FeedbackViewModel
                        val viewModelChanged = composer.changedInstance(feedbackViewModel)
                        val appContext = navController as Context
                        // The non-short-circuit or runs all three checks on every pass, so each
                        // comparison is made in the same order whatever the earlier results are.
                        val changed = viewModelChanged or composer.changedInstance(appContext) or
                            composer.changed(rememberNavController)
                        var rememberedClick = composer.rememberedValue()
                        // The callback is rebuilt on first composition, when the slot still holds
                        // EMPTY, or when the view model, the Context or the navigation callback
                        // has changed. Otherwise the button keeps receiving the same onClick
                        // instance.
                        if (changed || rememberedClick === EmptyMarker.EMPTY) {
                            rememberedClick = ScreenActionCallback(feedbackViewModel, appContext, rememberNavController, 2)
                            composer.updateRememberedValue(rememberedClick)
                        }
                        // The remembered slot is untyped, so the value is cast back to the click
                        // type.
                        val onClick = rememberedClick as () -> Unit
                        composer.endGroup(false)
                        ButtonComposables.textButton(
                            onClick,
                            modifier,
                            false,
                            shape,
                            null,
                            null,
                            null,
                            null,
                            null,
                            FeedbackComposables.buttonContent,
                            composer,
                            805306368,
                            500
                        )
                    }
                    // Closes the group opened before the visibility check, on both the shown and
                    // the hidden path.
                    composer.endGroup(false)
                } else {
                    // Leaves everything composed earlier in place when the flags allow skipping.
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Runs for mode 1 and uses the same skip rule on the low two flag bits as mode 0.
                val composer = p1 as Composer
                if ((p2 as Number).toInt() and 3 != 2 || !composer.isSkipping()) {
                    val modifierRoot = BaseModifier.INSTANCE
                    // The column stacks its children with the default vertical arrangement and
                    // horizontal alignment.
                    val measurePolicy = ColumnMeasurePolicies.columnPolicy(
                        Arrangements.DEFAULT_VERTICAL,
                        Alignment.DEFAULT_HORIZONTAL,
                        composer,
                        0
                    )
                    // The key hash and the locals are captured before the node starts, so they
                    // describe this call's position.
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocals()
                    val materialized = ModifierFactories.materialize(composer, modifierRoot)
                    val nodeFactory = ComposeKeys.CONSTRUCTOR
                    composer.startNode()
                    // On first composition a new column node is created from the factory; on later
                    // passes the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy and locals are written through Updaters, which are given
                    // the composer and the new value.
                    Updaters.set(ComposeKeys.SET_MEASURE_POLICY, composer, measurePolicy)
                    Updaters.set(ComposeKeys.SET_LOCALS, composer, locals)
                    val setKeyHash = ComposeKeys.SET_COMPOSITE_KEY_HASH
                    // The key hash is written only when inserting or when the remembered value
                    // differs from the current hash.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        StringBuilderUtils.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updaters.set(ComposeKeys.SET_MODIFIER, composer, materialized)

                    // The URL and download progress are read once and then passed unchanged to the
                    // top bar.
                    val webState = viewState
                    val textFieldUrl = (webState.value as WebViewScreenState).textFieldUrl
                    val downloadProgress = (webState.value as WebViewScreenState).downloadProgress

                    // Seven groups follow, each remembering one top bar callback. Callbacks over
                    // the view model check changedInstance, and callbacks over lambdas or state
                    // check changed, so a rebuild happens only when a captured input differs.
                    composer.startGroup(125417164)
                    val webViewModel = viewModel as WebViewModel
                    val urlHandlerChanged = composer.changedInstance(webViewModel)
                    var urlHandler = composer.rememberedValue()
                    val empty = EmptyMarker.EMPTY
                    if (urlHandlerChanged || urlHandler === empty) {
                        // Captures only the view model, so it is rebuilt only when a different
                        // WebViewModel instance arrives.
                        urlHandler = WebEventsHandler(webViewModel, 2)
                        composer.updateRememberedValue(urlHandler)
                    }
                    val onUrlChange = urlHandler as (String) -> Unit
                    composer.endGroup(false)

                    composer.startGroup(125425770)
                    // This callback captures both the view model and the state holder, so a change
                    // in either one rebuilds it; or keeps both checks running.
                    val stateActionChanged = composer.changedInstance(webViewModel) or composer.changed(webState)
                    var rememberedStateAction = composer.rememberedValue()
                    if (stateActionChanged || rememberedStateAction === empty) {
                        rememberedStateAction = SwitchedFunction0(webViewModel, 18, webState)
                        composer.updateRememberedValue(rememberedStateAction)
                    }
                    val stateAction = rememberedStateAction as () -> Unit
                    composer.endGroup(false)

                    composer.startGroup(125433164)
                    val navCallback = rememberNavController
                    val navCallbackChanged = composer.changed(navCallback)
                    var rememberedNavAction = composer.rememberedValue()
                    if (navCallbackChanged || rememberedNavAction === empty) {
                        // This and the two later DispatchAction callbacks differ only in the
                        // callback they wrap and their number: 23, 24 and 25.
                        rememberedNavAction = DispatchAction(navCallback, 23)
                        composer.updateRememberedValue(rememberedNavAction)
                    }
                    val navAction = rememberedNavAction as () -> Unit
                    composer.endGroup(false)

                    composer.startGroup(125436723)
                    val contextCallback = context as () -> Unit
                    val contextCallbackChanged = composer.changed(contextCallback)
                    var rememberedContextAction = composer.rememberedValue()
                    if (contextCallbackChanged || rememberedContextAction === empty) {
                        rememberedContextAction = DispatchAction(contextCallback, 24)
                        composer.updateRememberedValue(rememberedContextAction)
                    }
                    val contextAction = rememberedContextAction as () -> Unit
                    composer.endGroup(false)

                    // WebViewAction is built here with 2 and again later with 3, each over the
                    // same view model and each in its own slot.
                    composer.startGroup(125410607)
                    val modelActionChanged = composer.changedInstance(webViewModel)
                    var rememberedModelAction = composer.rememberedValue()
                    if (modelActionChanged || rememberedModelAction === empty) {
                        rememberedModelAction = WebViewAction(webViewModel, 2)
                        composer.updateRememberedValue(rememberedModelAction)
                    }
                    val modelAction = rememberedModelAction as () -> Unit
                    composer.endGroup(false)

                    composer.startGroup(125413926)
                    val navControllerCallback = navController as () -> Unit
                    val navControllerCallbackChanged = composer.changed(navControllerCallback)
                    var rememberedNavControllerAction = composer.rememberedValue()
                    if (navControllerCallbackChanged || rememberedNavControllerAction === empty) {
                        rememberedNavControllerAction = DispatchAction(navControllerCallback, 25)
                        composer.updateRememberedValue(rememberedNavControllerAction)
                    }
                    val navControllerAction = rememberedNavControllerAction as () -> Unit
                    composer.endGroup(false)

                    composer.startGroup(125421573)
                    val extraActionChanged = composer.changedInstance(webViewModel)
                    var rememberedExtraAction = composer.rememberedValue()
                    if (extraActionChanged || rememberedExtraAction === empty) {
                        rememberedExtraAction = WebViewAction(webViewModel, 3)
                        composer.updateRememberedValue(rememberedExtraAction)
                    }
                    val modelExtraAction = rememberedExtraAction as () -> Unit
                    composer.endGroup(false)

                    // The top bar receives the URL text, the download progress and the seven
                    // remembered callbacks.
                    WebViewTopBar.show(
                        null,
                        textFieldUrl,
                        onUrlChange,
                        stateAction,
                        navAction,
                        downloadProgress,
                        contextAction,
                        modelAction,
                        navControllerAction,
                        modelExtraAction,
                        composer,
                        384,
                        0
                    )

                    // Progress is read separately from the URL and download values and decides
                    // what is drawn under the bar.
                    val progress = (webState.value as WebViewScreenState).progress
                    // The indicator shows only for values 1 through 99. For example, 0, 100 and
                    // any negative value all fall through to the placeholder.
                    if (1 <= progress && progress < 100) {
                        // The two branches use different group keys, so a switch between indicator
                        // and placeholder replaces the content and does not reuse slots.
                        composer.startGroup(-406277260)
                        composer.startGroup(125443870)
                        val progressStateChanged = composer.changed(webState)
                        var rememberedProgress = composer.rememberedValue()
                        if (progressStateChanged || rememberedProgress === empty) {
                            // The indicator receives a provider built from the state holder,
                            // remembered until the holder itself changes.
                            rememberedProgress = StateLambda(webState, 9)
                            composer.updateRememberedValue(rememberedProgress)
                        }
                        val progressProvider = rememberedProgress as () -> Float
                        composer.endGroup(false)
                        val indicatorModifier = androidx.compose.foundation.layout.c_2.b(modifierRoot, 1.0F)
                        val indicatorColor = AppUtils.getDimensionDp(2131100246, composer)
                        composer.startGroup(125454408)
                        var rememberedStopDrawer = composer.rememberedValue()
                        // This group checks no inputs, so the value is created on first
                        // composition only and reused after that.
                        if (rememberedStopDrawer === empty) {
                            rememberedStopDrawer = io.ktor.websocket.c_2(28)
                            composer.updateRememberedValue(rememberedStopDrawer)
                        }
                        val stopDrawer = rememberedStopDrawer as (Any?) -> Unit
                        composer.endGroup(false)
                        // The indicator gets the remembered provider, a full-fraction modifier,
                        // the resource value, 2 and the remembered stopDrawer.
                        ProgressIndicators.linear(
                            progressProvider,
                            indicatorModifier,
                            indicatorColor,
                            0L,
                            2,
                            0.0F,
                            stopDrawer,
                            composer,
                            1572912,
                            40
                        )
                        composer.endGroup(false)
                    } else {
                        composer.startGroup(-405831356)
                        // Emits the placeholder for any progress outside 1 to 99.
                        IndexComposables.placeholder(3, composer, 6, 0)
                        composer.endGroup(false)
                    }
                    // Passes true, unlike the other endGroup calls, and closes the column node
                    // started before the top bar.
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
