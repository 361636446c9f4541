package app.callbacks

import actions.PlainAction

import activityui.BackHandlers
import activityui.LauncherFunctions

import app.ui2.AppUtils

import com.downloader.videos.ninja.activities.base.BaseActivity
import com.downloader.videos.ninja.activities.main.MainActivity
import com.downloader.videos.ninja.activities.onboarding.OnboardingActivity
import com.downloader.videos.ninja.activities.splash.SplashActivity

import contracts.ActivityContract

import graphics.CornerShape

import keyhash.KeyHashUpdater

import lambdas.ComposableLambdas

import layout.Arrangements
import layout.ColumnMeasurePolicies

import nav.NavigatorEntry

import navsupport.NavControllers

import node.ComposeKeys

import onboarding.OnboardingAction

import runtime.ChangedFlags
import runtime.EmptyMarker
import runtime.EmptyValues
import runtime.MutableStateHolder
import runtime.UiComposer

import app.splash.loader.ConsentCoroutine

import splashui.SplashContent

import ui.Alignments
import ui.ModifierFactories

import app.util2.AppUiUtils

import vibrator.VibratorHolder
import vibration.VibratorLocals

/**
 * Root composable content for the activities; caseIndex selects the main, onboarding or splash
 * screen, and activity must match the case or the cast throws ClassCastException.
 */
class ActivityContentLambda(
    val activity: BaseActivity,
    val caseIndex: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, flagsArg: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val composer = composerArg as UiComposer
                val intFlags = (flagsArg as Number).toInt() and 3
                val unit = Unit

                // Skips recomposition when the inputs are unchanged
                if (intFlags == 2 && composer.isSkipping()) {
                    composer.skipToEnd()
                } else {
                    composer.startGroup(1170664997)
                    val mainActivity = activity as MainActivity
                    val rememberedValue = composer.changedInstance(mainActivity)
                    var value = composer.rememberedValue()
                    val emptyValue = EmptyValues.EMPTY
                    // The startup effect is rebuilt only when the activity instance changes, and
                    // launchEffect keyed on Unit runs it once per composition entry.
                    if (rememberedValue || value === emptyValue) {
                        value = MainStartupEffect(mainActivity, null)
                        composer.updateRememberedValue(value)
                    }
                    val consentCallback = value as (Any?, Any?) -> Any?
                    composer.end(false)
                    ChangedFlags.launchEffect(consentCallback, composer, unit)

                    // A navigation controller with no extra navigators; it becomes the first
                    // argument of the main screen content.
                    val showRatingDialog = NavControllers.rememberController(emptyArray<NavigatorEntry>(), composer)
                    composer.startGroup(1170684120)
                    var holderValue = composer.rememberedValue()
                    // The vibrator holder is created once and kept in state with no change key, so
                    // it survives recompositions for the life of this composition.
                    if (holderValue === emptyValue) {
                        holderValue = ChangedFlags.stateOf(VibratorHolder(mainActivity), EmptyMarker.policy)
                        composer.updateRememberedValue(holderValue)
                    }
                    val mutableState = holderValue as MutableStateHolder
                    composer.end(false)

                    val colorSwatches = ActivityContract(3)

                    composer.startGroup(1170691648)
                    val rememberedCallback = composer.changedInstance(mainActivity)
                    var callbackValue = composer.rememberedValue()
                    // The launcher result callback is tied to this activity instance and replaced
                    // if the activity changes.
                    if (rememberedCallback || callbackValue === emptyValue) {
                        callbackValue = SwitchedFunction1(0, mainActivity)
                        composer.updateRememberedValue(callbackValue)
                    }
                    val cloneable = callbackValue as (Any?) -> Unit
                    composer.end(false)

                    // The launcher and activity are passed down so the main screen can start the
                    // contract from its navigation callback.
                    val performHapticFeedback = LauncherFunctions.rememberLauncher(colorSwatches, cloneable, composer, 0)

                    // VibratorLocals is provided around the whole main screen so any descendant
                    // can read the same holder.
                    ChangedFlags.provide(
                        VibratorLocals.local.provides(mutableState.getValue() as VibratorHolder),
                        ComposableLambdas.remember(
                            610587468,
                            ScreenContentLambda(
                                showRatingDialog,
                                performHapticFeedback,
                                mainActivity,
                                0
                            ),
                            composer
                        ),
                        composer,
                        56
                    )
                }
                return unit
            }

            1 -> {
                val composer = composerArg as UiComposer

                if (((flagsArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToEnd()
                } else {
                    composer.startGroup(-1381780566)
                    val onboardingActivity = activity as OnboardingActivity
                    // Both onboarding callbacks key on the activity, so a new activity instance
                    // gets fresh callbacks.
                    val finishCallback = composer.changed(onboardingActivity)
                    var finishValue = composer.rememberedValue()
                    val emptyValue = EmptyValues.EMPTY
                    if (finishCallback || finishValue === emptyValue) {
                        finishValue = OnboardingAction(onboardingActivity, 0)
                        composer.updateRememberedValue(finishValue)
                    }
                    val finishAction = finishValue as () -> Unit
                    composer.end(false)

                    // The back handler is registered with enabled set to false, so it does not
                    // intercept back presses.
                    BackHandlers.backHandler(false, finishAction, composer, 0)

                    composer.startGroup(-1381778198)
                    val activityCallback = composer.changed(onboardingActivity)
                    var activityValue = composer.rememberedValue()
                    if (activityCallback || activityValue === emptyValue) {
                        activityValue = OnboardingAction(onboardingActivity, 1)
                        composer.updateRememberedValue(activityValue)
                    }
                    val onBack = activityValue as () -> Unit
                    composer.end(false)

                    com.bumptech.glide.c_2.d(null, onBack, composer, 0)
                }
                return Unit
            }

            else -> {
                val composer = composerArg as UiComposer
                val intFlags = (flagsArg as Number).toInt() and 3
                val unit = Unit

                if (intFlags == 2 && composer.isSkipping()) {
                    composer.skipToEnd()
                } else {
                    composer.startGroup(1024357624)
                    val splashActivity = activity as SplashActivity
                    val requested = composer.changedInstance(splashActivity)
                    var value = composer.rememberedValue()
                    val emptyValue = EmptyValues.EMPTY
                    // The consent coroutine is recreated only for a new splash activity instance
                    // and launched once per composition entry.
                    if (requested || value === emptyValue) {
                        value = ConsentCoroutine(splashActivity, null)
                        composer.updateRememberedValue(value)
                    }
                    val effect = value as (Any?, Any?) -> Any?
                    composer.end(false)
                    ChangedFlags.launchEffect(effect, composer, unit)

                    val baseModifier = androidx.compose.foundation.layout.a_2.h(
                        androidx.compose.foundation.a_2.a(
                            androidx.compose.foundation.layout.c_2.b,
                            AppUiUtils.color(2131100523, composer),
                            CornerShape.rectangle
                        ),
                        AppUtils.scaled(8, composer),
                        AppUtils.scaled(12, composer)
                    )

                    // Emits the column node and applies its policy, locals, key and modifier
                    val columnMeasurePolicy = ColumnMeasurePolicies.columnPolicy(Arrangements.columnDefault, Alignments.columnDefault, composer, 0)
                    val compositionKey = composer.compoundKeyHash
                    val localCompositionLocalProvider = composer.localMap()
                    val layoutModifier = ModifierFactories.materialize(composer, baseModifier)

                    val composeNodeKey = ComposeKeys.nodeFactory

                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(composeNodeKey)
                    } else {
                        composer.useNode()
                    }

                    ChangedFlags.set(ComposeKeys.setMeasurePolicy, composer, columnMeasurePolicy)
                    ChangedFlags.set(ComposeKeys.setLocalMap, composer, localCompositionLocalProvider)

                    val setKeyHash = ComposeKeys.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositionKey) {
                        KeyHashUpdater.update(compositionKey, composer, compositionKey, setKeyHash)
                    }

                    ChangedFlags.set(ComposeKeys.setModifier, composer, layoutModifier)

                    composer.startGroup(-110878661)

                    // The splash action has no dependencies, so it is created once and never
                    // replaced.
                    var value2 = composer.rememberedValue()
                    if (value2 === emptyValue) {
                        value2 = PlainAction(2)
                        composer.updateRememberedValue(value2)
                    }

                    val action = value2 as () -> Unit
                    composer.end(false)

                    SplashContent.show(action, composer, 6)

                    // Closes the column node opened above.
                    composer.end(true)
                }
                return unit
            }
        }
    }
}
