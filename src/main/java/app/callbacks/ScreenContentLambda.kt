/*
 * Builds four composable bodies selected by caseIndex, casting the untyped first, second and third
 * values differently per case. Case 0 hosts navigation: it remembers a LauncherAction over the
 * activity-result launcher and MainActivity, then passes it to AppNavHost starting at
 * Routes.MainScreen. Cases 1 and 2 emit a padded, rounded column with title and secondary text,
 * then a row of dialog buttons: two in case 1 and one in case 2. Any other index shows a
 * transparent, flat Card holding FeedbackScreenLambda case 2. Callbacks are remembered in replace
 * groups, so they are rebuilt only when their inputs change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.callbacks

import actions.WrappedAction

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher as ResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.ui.screens.IndexComposables
import app.ui.util.AppNavHost
import app.ui.util.invokeComposable
import app.ui2.AppUtils

import com.downloader.videos.ninja.activities.main.MainActivity
import com.downloader.videos.ninja.navigation.Routes

import app.download.ui.FeedbackScreenLambda

import app.ui.language.LanguageViewModel as FeedbackData

import androidx.compose.runtime.Composer as UiComposer

import ui.dialog.DialogButtonContent

/**
 * Each case expects different types. Case 0 takes a NavHostController, a launcher and a
 * MainActivity; cases 1 and 2 take a Modifier first, followed by callbacks or a String; the
 * default case takes a LanguageViewModel and two callbacks. A wrong type throws ClassCastException
 * when that case runs.
 */
class ScreenContentLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val caseIndex: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, flagsArg: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val composer = composerArg as UiComposer
                // Skips recomposition when the inputs are unchanged
                if (((flagsArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val screen = Routes.MainScreen
                    composer.startReplaceGroup(-337371280)
                    // second is the launcher built by ActivityContentLambda's main branch; its
                    // type arguments are not checked by this cast.
                    val launcher = second as ResultLauncher<Intent, ActivityResult>
                    val launcherChanged = composer.changedInstance(launcher)
                    val activity = third as MainActivity
                    // Uses or rather than ||, so changedInstance runs for both the launcher and
                    // the activity on every pass. Short-circuiting would skip one slot read and
                    // misalign the remembered values that follow.
                    val changed = launcherChanged or composer.changedInstance(activity)
                    var stored = composer.rememberedValue()
                    if (changed || stored === Composer.Empty) {
                        // LauncherAction case 0 holds both the launcher and the activity, so it is
                        // rebuilt whenever either instance changes.
                        stored = LauncherAction(launcher, 0, activity)
                        composer.updateRememberedValue(stored)
                    }
                    val callback = stored as () -> Unit
                    composer.endReplaceGroup()
                    composer.invokeComposable {
                        // The nav host starts at Routes.MainScreen and receives the remembered
                        // callback.
                        AppNavHost(
                        first as NavHostController,
                        screen,
                        callback,
                        )
                    }
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as UiComposer
                if (((flagsArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // fillMaxWidth(0.9f) takes 90 percent of the incoming width: for a 400 px
                    // constraint that is 360 px. The rounded background is drawn before the 10 and
                    // 10 padding, so the padding sits inside the colored shape.
                    val paddedModifier = (first as Modifier).fillMaxWidth(0.9f).background(
                            composer.invokeComposable { colorResource(2131100523) },
                            RoundedCornerShape(AppUtils.scaled(8, composer))
                        ).padding(
                        AppUtils.scaled(10, composer),
                        AppUtils.scaled(10, composer)
                    )

                    // Emits the column node and applies its policy, locals, key and modifier
                    val columnPolicy = composer.invokeComposable { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                    // Key hash and locals are read before startReusableNode, so they describe this
                    // call position rather than the node's contents.
                    val compositeKey = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val positionalModifier = composer.materialize(paddedModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    // Starts the outer column; everything up to the first of the two endNode calls
                    // at the end becomes its content, the button row included.
                    composer.startReusableNode()
                    // Creates the node on first composition and reuses the existing one
                    // afterwards.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    // Updater.set writes to the node only when inserting or when the value changed
                    // since the last pass.
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocalMap)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKey) {
                        Updater<ComposeUiNode>(composer).set(compositeKey, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(positionalModifier, setModifier)
                    // The column's children are, in order: a spacer, the title, a spacer, the
                    // secondary text, a spacer, then the button row.
                    IndexComposables.Spacer(8, composer, 6, 0)
                    // The title comes from a string resource by id; case 2 uses a different id in
                    // the same layout.
                    val title = composer.invokeComposable { stringResource(2131886170) }
                    val settingsTextModifier = Modifier
                    com.bumptech.glide.AppTexts.TitleText(
                        title,
                        settingsTextModifier.fillMaxWidth(1.0f).padding(
                            horizontal = AppUtils.scaled(4, composer),
                        ),
                        15,
                        null,
                        null,
                        0,
                        composer,
                        384,
                        56
                    )
                    IndexComposables.Spacer(0, composer, 0, 1)
                    com.bumptech.glide.AppTexts.SecondaryText(
                        composer.invokeComposable { stringResource(2131886171) },
                        settingsTextModifier.fillMaxWidth(1.0f).padding(
                            horizontal = AppUtils.scaled(4, composer),
                        ),
                        13,
                        null,
                        0,
                        composer,
                        384,
                        24
                    )
                    IndexComposables.Spacer(0, composer, 0, 1)

                    // Full-width modifier for the nested row. settingsTextModifier is the bare
                    // Modifier, so none of the text padding carries over.
                    val previousBaseModifier = settingsTextModifier.fillMaxWidth(1.0f)
                    // Despite its name, this is the row measure policy, with start arrangement and
                    // top alignment.
                    val boxScope = composer.invokeComposable { rowMeasurePolicy(Arrangement.Start, Alignment.Top) }
                    val compositeKey2 = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val positionalModifier2 = composer.materialize(previousBaseModifier)
                    // The row node is emitted inside the still-open column and reuses the factory
                    // and setter references taken for the column.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxScope, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != compositeKey2) {
                        Updater<ComposeUiNode>(composer).set(compositeKey2, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(positionalModifier2, setModifier)
                    composer.startReplaceGroup(496850916)
                    val onRestore = second as () -> Unit
                    // changed compares by equality, so a WrappedAction with 10 is rebuilt only
                    // when second compares unequal to the previous value or nothing is stored yet.
                    val rememberedValue = composer.changed(onRestore)
                    var value = composer.rememberedValue()
                    val emptyValue = Composer.Empty
                    if (rememberedValue || value === emptyValue) {
                        value = WrappedAction(onRestore, 10)
                        composer.updateRememberedValue(value)
                    }
                    val noticeCallback = value as () -> Unit
                    composer.endReplaceGroup()

                    // The cancel button runs the wrapped second callback.
                    composer.invokeComposable { TextButton(noticeCallback, content = DialogButtonContent.cancelButton) }

                    composer.startReplaceGroup(496857674)
                    val nextCallback = third as () -> Unit
                    val rememberedNext = composer.changed(nextCallback)
                    var nextValue = composer.rememberedValue()
                    if (rememberedNext || nextValue === emptyValue) {
                        // Same pattern for third, wrapped with 11 and used by the confirm button.
                        nextValue = WrappedAction(nextCallback, 11)
                        composer.updateRememberedValue(nextValue)
                    }
                    val finalCallback = nextValue as () -> Unit
                    composer.endReplaceGroup()

                    composer.invokeComposable { TextButton(finalCallback, content = DialogButtonContent.confirmButton) }

                    // The first endNode closes the row and the second closes the column; they
                    // match the two startReusableNode calls in reverse order.
                    composer.endNode()
                    composer.endNode()
                }
                return Unit
            }
            // Single-button variant of case 1: the body text is the second argument instead of a
            // string resource, and only third is wired, to an OK button.
            2 -> {
                val composer = composerArg as UiComposer
                if (((flagsArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same shape as case 1: 90 percent width, rounded resource-colored background
                    // and 10 by 10 inner padding.
                    val paddedModifier = (first as Modifier).fillMaxWidth(0.9f).background(
                            composer.invokeComposable { colorResource(2131100523) },
                            RoundedCornerShape(AppUtils.scaled(8, composer))
                        ).padding(
                        AppUtils.scaled(10, composer),
                        AppUtils.scaled(10, composer)
                    )

                    // Emits the column node and applies its policy, locals, key and modifier
                    val columnPolicy = composer.invokeComposable { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                    val compositeKey = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val positionalModifier = composer.materialize(paddedModifier)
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
                    if (composer.inserting || composer.rememberedValue() != compositeKey) {
                        Updater<ComposeUiNode>(composer).set(compositeKey, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(positionalModifier, setModifier)
                    IndexComposables.Spacer(8, composer, 6, 0)
                    // Title resource id differs from case 1.
                    val title = composer.invokeComposable { stringResource(2131886176) }
                    val settingsTextModifier = Modifier
                    com.bumptech.glide.AppTexts.TitleText(
                        title,
                        settingsTextModifier.fillMaxWidth(1.0f).padding(
                            horizontal = AppUtils.scaled(4, composer),
                        ),
                        15,
                        null,
                        null,
                        0,
                        composer,
                        384,
                        56
                    )
                    IndexComposables.Spacer(0, composer, 0, 1)

                    // The secondary text follows the title spacer; unlike case 1, no spacer comes
                    // between it and the button row.
                    val finalModifier = settingsTextModifier.fillMaxWidth(1.0f).padding(
                        horizontal = AppUtils.scaled(4, composer),
                    )
                    // second must be a String here and is shown as the body text.
                    com.bumptech.glide.AppTexts.SecondaryText(
                        second as String,
                        finalModifier,
                        13,
                        null,
                        0,
                        composer,
                        384,
                        24
                    )

                    val previousBaseModifier = settingsTextModifier.fillMaxWidth(1.0f)
                    val boxScope = composer.invokeComposable { rowMeasurePolicy(Arrangement.Start, Alignment.Top) }
                    val compositeKey2 = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val positionalModifier2 = composer.materialize(previousBaseModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxScope, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != compositeKey2) {
                        Updater<ComposeUiNode>(composer).set(compositeKey2, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(positionalModifier2, setModifier)
                    composer.startReplaceGroup(-453903138)
                    // third is wrapped with 13 and rebuilt only when it compares unequal or
                    // nothing is stored.
                    val onRestore = third as () -> Unit
                    val rememberedValue = composer.changed(onRestore)
                    var value = composer.rememberedValue()
                    if (rememberedValue || value === Composer.Empty) {
                        value = WrappedAction(onRestore, 13)
                        composer.updateRememberedValue(value)
                    }
                    val callbackValue = value as () -> Unit
                    composer.endReplaceGroup()

                    composer.invokeComposable { TextButton(callbackValue, content = DialogButtonContent.okButton) }
                    // Closes the row, then the column.
                    composer.endNode()
                    composer.endNode()
                }
                return Unit
            }

            else -> {
                val composer = composerArg as UiComposer

                if (((flagsArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Used as container, content, disabled container and disabled content colors,
                    // so the card paints no background of its own and gives children a transparent
                    // content color.
                    val transparentColor = Color.Transparent
                    val material3Colors = composer.invokeComposable { CardDefaults.cardColors(
                        transparentColor,
                        transparentColor,
                        transparentColor,
                        transparentColor,
                    ) }

                    // The elevation value comes from AppUtils.scaled(0) and is passed to
                    // cardElevation.
                    val elevationParams = AppUtils.scaled(0, composer).let { composer.invokeComposable { CardDefaults.cardElevation(it) } }

                    // FeedbackScreenLambda case 2 receives the view model and both callbacks; with
                    // tracked true, one lambda is kept across recompositions.
                    val cardContent = composer.invokeComposable { rememberComposableLambda(
                            38935181,
                            true,
                            FeedbackScreenLambda(
                                first as FeedbackData,
                                second as () -> Unit,
                                third as () -> Unit,
                                2
                            ),
                        ) }
                    composer.invokeComposable {
                        // Card provides its ColumnScope as this, which cardContent takes as its
                        // first argument, followed by the current composer and flags 0.
                        Card(
                        shape = RectangleShape,
                        colors = material3Colors,
                        elevation = elevationParams,
                        ) { cardContent(this, currentComposer, 0) }
                    }
                }

                // Unit is returned whether the body skipped or composed.
                return Unit
            }
        }
    }
}
