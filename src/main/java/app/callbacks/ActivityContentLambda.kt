/*
 * Builds the Compose content for three activity types, chosen by caseIndex: 0 for MainActivity, 1
 * for OnboardingActivity and any other value for SplashActivity. Every branch follows one pattern:
 * it skips when the composer allows it, and otherwise it remembers callbacks in replace groups
 * keyed to the activity, starts effects and then emits UI. The main branch remembers a navigation
 * controller, a vibrator holder state and an activity-result launcher. It passes them to
 * ScreenContentLambda case 0 under a provided vibrator local. The splash branch emits its own
 * column node and calls SplashContent.show inside it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalComposeApi::class)

package app.callbacks

import actions.PlainAction

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.colorResource
import androidx.navigation.compose.rememberNavController
import app.ui.util.invokeComposable
import app.ui2.AppUtils

import com.downloader.videos.ninja.activities.base.BaseActivity
import com.downloader.videos.ninja.activities.main.MainActivity
import com.downloader.videos.ninja.activities.onboarding.OnboardingActivity
import com.downloader.videos.ninja.activities.splash.SplashActivity

import app.ui.onboarding.OnboardingFinishAction as OnboardingAction

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as UiComposer

import app.splash.loader.ConsentCoroutine

import kotlinx.coroutines.CoroutineScope

import splashui.SplashContent

import vibrator.VibratorHolder
import vibration.VibratorLocals

/**
 * Function object that takes a Composer and an Int flags value as Any?, so one class can back
 * several composable bodies. The caller must pair caseIndex with the matching activity subclass,
 * because each branch casts activity and a mismatch throws ClassCastException.
 */
class ActivityContentLambda(
    val activity: BaseActivity,
    val caseIndex: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, flagsArg: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val composer = composerArg as UiComposer
                // Keeps only the low two bits of the flags. For example, flags 6 gives 6 and 3 =
                // 2, so the body can be skipped if composer.skipping is also true; a result of 0
                // or 1 always composes.
                val intFlags = (flagsArg as Number).toInt() and 3
                val unit = Unit

                // Skips recomposition when the inputs are unchanged
                if (intFlags == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The rememberedValue and updateRememberedValue calls must stay inside a
                    // balanced startReplaceGroup/endReplaceGroup pair, so that slots line up from
                    // one composition to the next.
                    composer.startReplaceGroup(1170664997)
                    val mainActivity = activity as MainActivity
                    // True when this MainActivity instance differs from the one seen in the
                    // previous composition; that forces a fresh MainStartupEffect, so the stored
                    // effect never holds an earlier activity.
                    val rememberedValue = composer.changedInstance(mainActivity)
                    var value = composer.rememberedValue()
                    val emptyValue = Composer.Empty
                    if (rememberedValue || value === emptyValue) {
                        value = MainStartupEffect(mainActivity, null)
                        composer.updateRememberedValue(value)
                    }
                    val consentCallback = value as (Any?, Any?) -> Any?
                    composer.endReplaceGroup()
                    // Keyed on Unit, so the effect starts once when this composable enters
                    // composition. Recomposition does not restart it, even when consentCallback is
                    // rebuilt for a new activity instance.
                    composer.invokeComposable { LaunchedEffect(unit, consentCallback as suspend CoroutineScope.() -> Unit) }

                    // Despite its name, this holds the NavHostController from
                    // rememberNavController; it becomes the first argument of ScreenContentLambda.
                    val showRatingDialog = composer.invokeComposable { rememberNavController() }
                    composer.startReplaceGroup(1170684120)
                    var holderValue = composer.rememberedValue()
                    // Checked only against Empty, unlike the other remembers here, so the
                    // VibratorHolder state is created once and kept even when the activity
                    // instance changes.
                    if (holderValue === emptyValue) {
                        holderValue = mutableStateOf(VibratorHolder(mainActivity), structuralEqualityPolicy())
                        composer.updateRememberedValue(holderValue)
                    }
                    val mutableState = holderValue as MutableState<*>
                    composer.endReplaceGroup()

                    // Contract for launching an Intent and receiving an ActivityResult; it is
                    // paired below with the remembered result callback.
                    val colorSwatches = ActivityResultContracts.StartActivityForResult()

                    composer.startReplaceGroup(1170691648)
                    val rememberedCallback = composer.changedInstance(mainActivity)
                    var callbackValue = composer.rememberedValue()
                    if (rememberedCallback || callbackValue === emptyValue) {
                        // SwitchedFunction1 with case 0 over the activity becomes the launcher's
                        // result callback and receives each ActivityResult.
                        callbackValue = SwitchedFunction1(0, mainActivity)
                        composer.updateRememberedValue(callbackValue)
                    }
                    val cloneable = callbackValue as (Any?) -> Unit
                    composer.endReplaceGroup()

                    // Despite its name, this is the ManagedActivityResultLauncher that
                    // ScreenContentLambda case 0 casts back from its second argument.
                    val performHapticFeedback = composer.invokeComposable { rememberLauncherForActivityResult(colorSwatches, cloneable) }

                    val screenContent = composer.invokeComposable {
                        // Wraps ScreenContentLambda case 0 around the nav controller, launcher and
                        // activity. With tracked true, one lambda object is kept across
                        // recompositions while the block it runs is replaced by the one built
                        // here.
                        rememberComposableLambda(
                            610587468,
                            true,
                            ScreenContentLambda(
                                showRatingDialog,
                                performHapticFeedback,
                                mainActivity,
                                0
                            )
                        )
                    }
                    composer.invokeComposable {
                        // The state value is read during composition, so storing a new
                        // VibratorHolder in mutableState would recompose this provider and hand
                        // the new holder to the screen through VibratorLocals.local.
                        CompositionLocalProvider(VibratorLocals.local.provides(mutableState.value as VibratorHolder)) {
                            screenContent(currentComposer, 0)
                        }
                    }
                }
                // Unit is returned whether the body skipped or composed.
                return unit
            }

            1 -> {
                val composer = composerArg as UiComposer

                if (((flagsArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1381780566)
                    val onboardingActivity = activity as OnboardingActivity
                    // Uses changed, which compares by equality, rather than changedInstance; a new
                    // OnboardingAction with case 0 is made only when the activity compares unequal
                    // or nothing is stored yet.
                    val finishCallback = composer.changed(onboardingActivity)
                    var finishValue = composer.rememberedValue()
                    val emptyValue = Composer.Empty
                    if (finishCallback || finishValue === emptyValue) {
                        finishValue = OnboardingAction(onboardingActivity, 0)
                        composer.updateRememberedValue(finishValue)
                    }
                    val finishAction = finishValue as () -> Unit
                    composer.endReplaceGroup()

                    // Back finishes the onboarding into the main screen.
                    composer.invokeComposable { BackHandler(onBack = finishAction) }

                    // A second action over the same activity, case 1, kept in its own group so its
                    // slot is independent of the back handler's.
                    composer.startReplaceGroup(-1381778198)
                    val activityCallback = composer.changed(onboardingActivity)
                    var activityValue = composer.rememberedValue()
                    if (activityCallback || activityValue === emptyValue) {
                        activityValue = OnboardingAction(onboardingActivity, 1)
                        composer.updateRememberedValue(activityValue)
                    }
                    val onBack = activityValue as () -> Unit
                    composer.endReplaceGroup()

                    // The case 1 action goes in as the second argument, with null first and 0 as
                    // the flags.
                    com.bumptech.glide.AppComposables.showOnboardingContent(null, onBack, composer, 0)
                }
                return Unit
            }

            else -> {
                val composer = composerArg as UiComposer
                val intFlags = (flagsArg as Number).toInt() and 3
                val unit = Unit

                if (intFlags == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same remember pattern as the main branch, here storing a ConsentCoroutine
                    // for the splash activity.
                    composer.startReplaceGroup(1024357624)
                    val splashActivity = activity as SplashActivity
                    val requested = composer.changedInstance(splashActivity)
                    var value = composer.rememberedValue()
                    val emptyValue = Composer.Empty
                    if (requested || value === emptyValue) {
                        value = ConsentCoroutine(splashActivity, null)
                        composer.updateRememberedValue(value)
                    }
                    val effect = value as (Any?, Any?) -> Any?
                    composer.endReplaceGroup()
                    // The Unit key again means the consent coroutine runs once per entry into
                    // composition.
                    composer.invokeComposable { LaunchedEffect(unit, effect as suspend CoroutineScope.() -> Unit) }

                    // Fills the screen and paints a rectangle in the resource color, then pads
                    // with the AppUtils.scaled results for 8 (horizontal) and 12 (vertical).
                    // Padding comes after background, so the color also covers the padded area.
                    val baseModifier = Modifier.fillMaxSize().background(
                            composer.invokeComposable { colorResource(2131100523) },
                            RectangleShape
                        ).padding(
                        AppUtils.scaled(8, composer),
                        AppUtils.scaled(12, composer)
                    )

                    // Emits the column node and applies its policy, locals, key and modifier
                    val columnMeasurePolicy = composer.invokeComposable { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                    // Read before the node starts, so the node records the key hash and locals of
                    // this call position.
                    val compositionKey = composer.compoundKeyHash
                    val localCompositionLocalProvider = composer.currentCompositionLocalMap
                    // materialize resolves composed modifier elements against this composer before
                    // the modifier is set on the node.
                    val layoutModifier = composer.materialize(baseModifier)

                    val composeNodeKey = ComposeUiNode.Constructor

                    composer.startReusableNode()
                    // On first composition a new ComposeUiNode is created through its constructor;
                    // on later passes the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(composeNodeKey)
                    } else {
                        composer.useNode()
                    }

                    // Updater.set applies a value only when inserting or when it differs from the
                    // last one, so an unchanged policy or set of locals costs no node update.
                    Updater<ComposeUiNode>(composer).set(columnMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localCompositionLocalProvider, ComposeUiNode.SetResolvedCompositionLocals)

                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written when the node is new or when the stored value
                    // differs from the current hash.
                    if (composer.inserting || composer.rememberedValue() != compositionKey) {
                        Updater<ComposeUiNode>(composer).set(compositionKey, setKeyHash)
                    }

                    Updater<ComposeUiNode>(composer).set(layoutModifier, ComposeUiNode.SetModifier)

                    composer.startReplaceGroup(-110878661)

                    // No changed check here, because PlainAction with 2 takes no composition
                    // inputs; it is created once and kept.
                    var value2 = composer.rememberedValue()
                    if (value2 === emptyValue) {
                        value2 = PlainAction(2)
                        composer.updateRememberedValue(value2)
                    }

                    val action = value2 as () -> Unit
                    composer.endReplaceGroup()

                    // Composed between the node start and endNode, so the splash content becomes
                    // the column's children.
                    SplashContent.show(action, composer, 6)

                    // Closes the column opened by startReusableNode; only this path opened a node,
                    // so the skip path has nothing to close.
                    composer.endNode()
                }
                return unit
            }
        }
    }
}
