package app.callbacks

import actions.WrappedAction

import app.ui2.AppUtils

import com.downloader.videos.ninja.activities.main.MainActivity
import com.downloader.videos.ninja.navigation.Routes

import dialogs.OneButtonContent
import dialogs.TwoButtonContent

import app.download.ui.FeedbackScreenLambda

import graphics.ColorConstants
import graphics.CornerShape

import helpers.IndexComposables

import keyhash.KeyHashUpdater

import lambdas.ComposableLambdas

import launcher.ResultLauncher

import layout.Arrangements
import layout.BoxMeasurePolicies
import layout.ColumnMeasurePolicies

import material.MaterialParts

import model.FeedbackData

import nav.NavigationController

import navhost.AppNavHostKt

import node.ComposeKeys

import runtime.ChangedFlags
import runtime.EmptyValues
import runtime.UiComposer

import shapes.RoundedShapes

import ui.Alignments
import ui.ModifierFactories
import ui.ModifierRoot
import ui.UiModifier

import app.util2.AppUiUtils

/**
 * One composable body shared by several screens; caseIndex picks which one, and first, second and
 * third are cast per case, so each case requires its own argument types or throws
 * ClassCastException.
 */
class ScreenContentLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val caseIndex: Int
) : (Any?, Any?) -> Any? {
    /**
     * Every case follows the same pattern: skip when the low two flag bits equal 2 and the
     * composer allows skipping, otherwise emit the body and return Unit.
     */
    override fun invoke(composerArg: Any?, flagsArg: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val composer = composerArg as UiComposer
                // Skips recomposition when the inputs are unchanged
                if (((flagsArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToEnd()
                } else {
                    val screen = Routes.MainScreen
                    // The group opened here must be closed by end(false) before AppNavHost is
                    // called, or the remembered slot would shift position on the next
                    // recomposition.
                    composer.startGroup(-337371280)
                    val launcher = second as ResultLauncher
                    val launcherChanged = composer.changedInstance(launcher)
                    val activity = third as MainActivity
                    val changed = launcherChanged or composer.changedInstance(activity)
                    var stored = composer.rememberedValue()
                    // The callback is rebuilt when either launcher or activity is a different
                    // instance, or on first composition; otherwise the remembered one is reused so
                    // AppNavHost sees a stable lambda.
                    if (changed || stored === EmptyValues.EMPTY) {
                        stored = LauncherAction(launcher, 0, activity)
                        composer.updateRememberedValue(stored)
                    }
                    val callback = stored as () -> Unit
                    composer.end(false)
                    AppNavHostKt.AppNavHost(
                        first as NavigationController,
                        screen,
                        callback,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        48
                    )
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as UiComposer
                if (((flagsArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToEnd()
                } else {
                    // The card is 0.9 of the given modifier's width, filled with a resource color,
                    // rounded by a scaled 8, and padded by a scaled 10 on both axes.
                    val paddedModifier = androidx.compose.foundation.layout.a_2.h(
                        androidx.compose.foundation.a_2.a(
                            androidx.compose.foundation.layout.c_2.b(first as UiModifier, 0.9f),
                            AppUiUtils.color(2131100523, composer),
                            RoundedShapes.rounded(AppUtils.scaled(8, composer))
                        ),
                        AppUtils.scaled(10, composer),
                        AppUtils.scaled(10, composer)
                    )

                    // Emits the column node and applies its policy, locals, key and modifier
                    val columnPolicy = ColumnMeasurePolicies.columnPolicy(Arrangements.columnDefault, Alignments.columnDefault, composer, 0)
                    val compositeKey = composer.compoundKeyHash
                    val columnLocals = composer.localMap()
                    val positionalModifier = ModifierFactories.materialize(composer, paddedModifier)
                    val nodeFactory = ComposeKeys.nodeFactory
                    composer.startNode()
                    // On first composition a new layout node is created; on recomposition the
                    // existing node at this slot is reused.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeKeys.setMeasurePolicy
                    ChangedFlags.set(setMeasurePolicy, composer, columnPolicy)
                    val setLocalMap = ComposeKeys.setLocalMap
                    ChangedFlags.set(setLocalMap, composer, columnLocals)
                    val setKeyHash = ComposeKeys.setKeyHash
                    // The key hash is written only when inserting or when the stored value
                    // differs, which avoids redundant node updates.
                    if (composer.inserting || composer.rememberedValue() != compositeKey) {
                        KeyHashUpdater.update(compositeKey, composer, compositeKey, setKeyHash)
                    }
                    val setModifier = ComposeKeys.setModifier
                    ChangedFlags.set(setModifier, composer, positionalModifier)
                    // A fixed spacer precedes the title so the text starts below the card's top
                    // padding.
                    IndexComposables.spacer(8, composer, 6, 0)
                    val title = IndexComposables.string(2131886170, composer)
                    val settingsTextModifier = ModifierRoot.INSTANCE
                    com.bumptech.glide.d_2.j(
                        title,
                        androidx.compose.foundation.layout.a_2.i(
                            androidx.compose.foundation.layout.c_2.b(settingsTextModifier, 1.0f),
                            AppUtils.scaled(4, composer),
                            0.0f,
                            2
                        ),
                        15,
                        null,
                        null,
                        0,
                        composer,
                        384,
                        56
                    )
                    // Separates the title from the body text.
                    IndexComposables.spacer(0, composer, 0, 1)
                    com.bumptech.glide.d_2.o(
                        IndexComposables.string(2131886171, composer),
                        androidx.compose.foundation.layout.a_2.i(
                            androidx.compose.foundation.layout.c_2.b(settingsTextModifier, 1.0f),
                            AppUtils.scaled(4, composer),
                            0.0f,
                            2
                        ),
                        13,
                        null,
                        0,
                        composer,
                        384,
                        24
                    )
                    IndexComposables.spacer(0, composer, 0, 1)

                    val previousBaseModifier = androidx.compose.foundation.layout.c_2.b(settingsTextModifier, 1.0f)
                    // The button row is a second node nested inside the column; its node, policy,
                    // locals, key and modifier follow the same order as the column.
                    val boxScope = BoxMeasurePolicies.boxPolicy(Arrangements.rowDefault, Alignments.rowDefault, composer, 6)
                    val compositeKey2 = composer.compoundKeyHash
                    val rowLocals = composer.localMap()
                    val positionalModifier2 = ModifierFactories.materialize(composer, previousBaseModifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ChangedFlags.set(setMeasurePolicy, composer, boxScope)
                    ChangedFlags.set(setLocalMap, composer, rowLocals)
                    if (composer.inserting || composer.rememberedValue() != compositeKey2) {
                        KeyHashUpdater.update(compositeKey2, composer, compositeKey2, setKeyHash)
                    }
                    ChangedFlags.set(setModifier, composer, positionalModifier2)
                    composer.startGroup(496850916)
                    val onRestore = second as () -> Unit
                    val rememberedValue = composer.changed(onRestore)
                    var value = composer.rememberedValue()
                    val emptyValue = EmptyValues.EMPTY
                    // WrappedAction tag 10 wraps the second argument; it is rebuilt only when that
                    // lambda changes, so the button does not get a new click handler every frame.
                    if (rememberedValue || value === emptyValue) {
                        value = WrappedAction(onRestore, 10)
                        composer.updateRememberedValue(value)
                    }
                    val noticeCallback = value as () -> Unit
                    composer.end(false)

                    MaterialParts.textButton(
                        noticeCallback,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        TwoButtonContent.first,
                        composer,
                        805306368,
                        510
                    )

                    // Each remembered callback sits in its own group with a distinct key so the
                    // two slots never swap values.
                    composer.startGroup(496857674)
                    val nextCallback = third as () -> Unit
                    val rememberedNext = composer.changed(nextCallback)
                    var nextValue = composer.rememberedValue()
                    if (rememberedNext || nextValue === emptyValue) {
                        nextValue = WrappedAction(nextCallback, 11)
                        composer.updateRememberedValue(nextValue)
                    }
                    val finalCallback = nextValue as () -> Unit
                    composer.end(false)

                    MaterialParts.textButton(
                        finalCallback,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        TwoButtonContent.second,
                        composer,
                        805306368,
                        510
                    )

                    // The first end(true) closes the button row node and the second closes the
                    // column node; their order must mirror the two startNode calls.
                    composer.end(true)
                    composer.end(true)
                }
                return Unit
            }
            // Same card layout as case 1, but the body text comes from the second argument as a
            // String and there is a single button.
            2 -> {
                val composer = composerArg as UiComposer
                if (((flagsArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToEnd()
                } else {
                    val paddedModifier = androidx.compose.foundation.layout.a_2.h(
                        androidx.compose.foundation.a_2.a(
                            androidx.compose.foundation.layout.c_2.b(first as UiModifier, 0.9f),
                            AppUiUtils.color(2131100523, composer),
                            RoundedShapes.rounded(AppUtils.scaled(8, composer))
                        ),
                        AppUtils.scaled(10, composer),
                        AppUtils.scaled(10, composer)
                    )

                    // Emits the column node and applies its policy, locals, key and modifier
                    val columnPolicy = ColumnMeasurePolicies.columnPolicy(Arrangements.columnDefault, Alignments.columnDefault, composer, 0)
                    val compositeKey = composer.compoundKeyHash
                    val columnLocals = composer.localMap()
                    val positionalModifier = ModifierFactories.materialize(composer, paddedModifier)
                    val nodeFactory = ComposeKeys.nodeFactory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeKeys.setMeasurePolicy
                    ChangedFlags.set(setMeasurePolicy, composer, columnPolicy)
                    val setLocalMap = ComposeKeys.setLocalMap
                    ChangedFlags.set(setLocalMap, composer, columnLocals)
                    val setKeyHash = ComposeKeys.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKey) {
                        KeyHashUpdater.update(compositeKey, composer, compositeKey, setKeyHash)
                    }
                    val setModifier = ComposeKeys.setModifier
                    ChangedFlags.set(setModifier, composer, positionalModifier)
                    IndexComposables.spacer(8, composer, 6, 0)
                    val title = IndexComposables.string(2131886176, composer)
                    val settingsTextModifier = ModifierRoot.INSTANCE
                    com.bumptech.glide.d_2.j(
                        title,
                        androidx.compose.foundation.layout.a_2.i(
                            androidx.compose.foundation.layout.c_2.b(settingsTextModifier, 1.0f),
                            AppUtils.scaled(4, composer),
                            0.0f,
                            2
                        ),
                        15,
                        null,
                        null,
                        0,
                        composer,
                        384,
                        56
                    )
                    IndexComposables.spacer(0, composer, 0, 1)

                    val finalModifier = androidx.compose.foundation.layout.a_2.i(
                        androidx.compose.foundation.layout.c_2.b(settingsTextModifier, 1.0f),
                        AppUtils.scaled(4, composer),
                        0.0f,
                        2
                    )
                    com.bumptech.glide.d_2.o(
                        second as String,
                        finalModifier,
                        13,
                        null,
                        0,
                        composer,
                        384,
                        24
                    )

                    val previousBaseModifier = androidx.compose.foundation.layout.c_2.b(settingsTextModifier, 1.0f)
                    val boxScope = BoxMeasurePolicies.boxPolicy(Arrangements.rowDefault, Alignments.rowDefault, composer, 6)
                    val compositeKey2 = composer.compoundKeyHash
                    val rowLocals = composer.localMap()
                    val positionalModifier2 = ModifierFactories.materialize(composer, previousBaseModifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ChangedFlags.set(setMeasurePolicy, composer, boxScope)
                    ChangedFlags.set(setLocalMap, composer, rowLocals)
                    if (composer.inserting || composer.rememberedValue() != compositeKey2) {
                        KeyHashUpdater.update(compositeKey2, composer, compositeKey2, setKeyHash)
                    }
                    ChangedFlags.set(setModifier, composer, positionalModifier2)
                    composer.startGroup(-453903138)
                    val onRestore = third as () -> Unit
                    val rememberedValue = composer.changed(onRestore)
                    var value = composer.rememberedValue()
                    // Tag 13 wraps the third argument; the remembered wrapper is replaced only
                    // when that lambda changes.
                    if (rememberedValue || value === EmptyValues.EMPTY) {
                        value = WrappedAction(onRestore, 13)
                        composer.updateRememberedValue(value)
                    }
                    val callbackValue = value as () -> Unit
                    composer.end(false)

                    MaterialParts.textButton(
                        callbackValue,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        OneButtonContent.content,
                        composer,
                        805306368,
                        510
                    )
                    // Closes the row node, then the column node.
                    composer.end(true)
                    composer.end(true)
                }
                return Unit
            }

            else -> {
                val composer = composerArg as UiComposer

                if (((flagsArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToEnd()
                } else {
                    // All four card colors are transparent so only the content lambda draws
                    // anything visible.
                    val transparentColor = ColorConstants.transparent
                    val material3Colors = MaterialParts.colors(
                        transparentColor,
                        transparentColor,
                        transparentColor,
                        transparentColor,
                        composer,
                        3510,
                        0
                    )

                    // Elevation uses a scaled zero, so the card casts no shadow.
                    val elevationParams = MaterialParts.elevation(62, AppUtils.scaled(0, composer))

                    MaterialParts.card(
                        null,
                        CornerShape.rectangle,
                        material3Colors,
                        elevationParams,
                        null,
                        ComposableLambdas.remember(
                            38935181,
                            FeedbackScreenLambda(
                                first as FeedbackData,
                                second as () -> Unit,
                                third as () -> Unit,
                                2
                            ),
                            composer
                        ),
                        composer,
                        196656,
                        17
                    )
                }

                return Unit
            }
        }
    }
}
