/*
 * Draws one of five Compose UI contents, chosen by `type`: a menu sheet for a download with two
 * actions, a feedback form with five reason toggles and a bordered text field, a header row with a
 * close icon and a check button, a screen holding a lazy selection list, and an exit sheet with
 * confirm and cancel buttons followed by a native ad. The constructors store three untyped slots.
 * `invoke` casts them to whatever the chosen branch needs, so each `type` must be paired with
 * objects of matching types. Every branch follows the same sequence: check the changed flags and
 * possibly skip, open layout nodes, remember click wrappers keyed on their inputs, then close each
 * node in reverse order.
 */
package app.download.ui

import actions.InvokeAction
import actions.SelectionContent

import ads.NativeAsset

import adviews.NativeAdsCompose

import android.app.Activity

import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.foundation.layout.FillElement

import buttons.Buttons

import com.cynero.presentation.screens.feedback_screen.FeedbackScreenState
import com.example.framework.core.models.DownloadsModel

import components.ComposeKit

import draw.Clips

import feedback.FeedbackScreenViewModel
import feedback.FeedbackSingletons
import feedback.ReasonToggle

import graphics.ColorBrush
import graphics.Colors
import graphics.Shapes

import handlers.ClickHandler
import handlers.ValueHandler

import app.ui.util.UiHelpers

import icons.ResIcons

import layout.Arrangements
import layout.BoxPolicy
import layout.ColumnContent
import layout.ColumnPolicy
import layout.InnerPadding
import layout.RowContent
import layout.RowPolicy


import material.Dividers
import material.FieldDefaults
import material.IconViews
import material.Labels
import material.TextFields

import node.NodeOps

import resources.ResourceColors

import runtime.MutableStateValue
import runtime.SlotValues
import runtime.UiComposer
import runtime.Updaters

import selection.SelectionViewModel

import shape.RoundedShapes

import support.NodeSupport

import tabs.TabAction

import text.FontSet
import text.TextWeight

import ui.Alignments
import ui.EmptyModifier
import ui.Modifiers

import util.Lists

import vector.PathDefaults
import vector.PathLine
import vector.PathMove
import vector.PathNodes
import vector.PathRelativeLine
import vector.VectorBuilder

import widgets.AppWidgets

// Content lambdas of several sheets and screens; [type] selects which one is drawn.
class FeedbackScreenLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Selects which content the invoke call draws: 0 to 4 each have a branch (the tab list sheet of
     * the other values is TabsSheetContent).
     */
    @JvmField
    val type: Int

    /**
     * The meaning of `first`, `second` and `third` depends on `type`. Branch 0 reads two callbacks
     * and a DownloadsModel. Branch 1 reads a back callback, a FeedbackScreenViewModel and a state
     * holder. Branch 2 reads a done callback, a SelectionViewModel and a close callback. Branch 3
     * reads a SelectionViewModel and two state holders. Branch 4 reads a confirm callback, an
     * Activity and a cancel callback. A mismatched slot throws ClassCastException at its cast in
     * `invoke`.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    constructor(
        callbackFeedback: () -> Unit,
        feedbackScreenViewModel: FeedbackScreenViewModel,
        feedbackState: MutableStateValue
    ) {
        // This constructor only builds the feedback form of branch 1, so the three slots get the
        // types that branch casts to.
        type = 1
        first = callbackFeedback
        second = feedbackScreenViewModel
        third = feedbackState
    }

    /**
     * Called with the layout scope or inner padding as p1, the composer as p2 and the changed bit
     * flags as p3. It always returns Unit. If `type` falls outside 0 to 4, no branch matches and
     * nothing is drawn.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // These three values are shared by all branches: a rectangle shape for backgrounds, the
        // empty modifier that each modifier chain starts from, and the sentinel that marks a slot
        // with no remembered value yet.
        val rectangle = Shapes.rectangle
        val root = EmptyModifier.INSTANCE
        // Remembered values are compared with this sentinel by identity (===), so only a slot that
        // has never been filled triggers the first creation.
        val empty = SlotValues.empty
        when (type) {
            // Branch 0 reads a DownloadsModel from `second`, shows its title, then shows two menu
            // items. The first item calls `first` and the second calls `third`.
            0 -> {
                val scope = p1 as ColumnContent
                val composer = p2 as UiComposer
                val changed = (p3 as Number).toInt()
                // The branch skips only when `changed` masked with 0x11 equals 16 and the composer
                // allows skipping. For example, 16 & 0x11 = 16, so it may skip. 17 & 0x11 = 17, so
                // it always draws.
                if ((changed and 0x11) == 16 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The sheet column gets a resource colour painted over the rectangle shape as
                    // its background.
                    val sheetModifier = androidx.compose.foundation.a_2.a(root,
                            ResourceColors.color(2131100523, composer), rectangle)
                    val columnPolicy = ColumnPolicy.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocals()
                    val materialized = Modifiers.materialize(composer, sheetModifier)
                    val factory = NodeOps.create
                    // Each startNode is matched by a later end(true). This node closes at the
                    // end(true) at the bottom of the branch. When the composer is inserting, a new
                    // node is created from the factory; otherwise the existing node is reused.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy and locals are set on every pass, and Updaters.set
                    // receives the current value each time.
                    Updaters.set(NodeOps.setMeasurePolicy, composer, columnPolicy)
                    Updaters.set(NodeOps.setLocals, composer, locals)
                    val setKeyHash = NodeOps.setKeyHash
                    // The key hash is written only when the node is new or the hash remembered
                    // last time differs. An unchanged node therefore skips this update. The same
                    // check is repeated for every node in this file.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeSupport.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updaters.set(NodeOps.setModifier, composer, materialized)
                    val titleModifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.b(root,
                            1.0f), 12f, 0.0f, 0.0f, 0.0f, 14)
                    // The title text comes from the DownloadsModel held in `second`, so that slot
                    // must hold one in this branch.
                    com.bumptech.glide.AppTexts.TitleText((second as DownloadsModel).title, titleModifier, 14, null, null, 0, composer,
                            432, 56)
                    ComposeKit.verticalSpacer(8, composer, 6, 0)
                    Dividers.divider(null, 0.0f, 0L, composer, 0)
                    ComposeKit.verticalSpacer(8, composer, 6, 0)
                    val firstLabel = ComposeKit.stringRes(2131886488, composer)
                    // The constant group key should stay the same between passes so that the
                    // remembered click wrapper is found again at the same position. end(false)
                    // closes the group.
                    composer.startGroup(1008800364)
                    val onFirst = first as () -> Unit
                    val firstChanged = composer.changed(onFirst)
                    var firstAction = composer.rememberedValue()
                    // The InvokeAction wrapper is rebuilt only when the callback in `first`
                    // changes or nothing has been stored yet. Otherwise the previous wrapper is
                    // reused, so menuItem receives the same click instance.
                    if (firstChanged || firstAction === empty) {
                        firstAction = InvokeAction(onFirst, 7)
                        composer.updateRememberedValue(firstAction)
                    }
                    val firstClick = firstAction as () -> Unit
                    composer.end(false)
                    AppWidgets.menuItem(null, 2131231096, firstLabel, firstClick, composer, 0)
                    val secondLabel = ComposeKit.stringRes(2131886176, composer)
                    composer.startGroup(1008824219)
                    // The second menu item's callback comes from `third`, not `second`, because
                    // `second` holds the DownloadsModel here.
                    val onSecond = third as () -> Unit
                    val secondChanged = composer.changed(onSecond)
                    var secondAction = composer.rememberedValue()
                    if (secondChanged || secondAction === empty) {
                        secondAction = InvokeAction(onSecond, 8)
                        composer.updateRememberedValue(secondAction)
                    }
                    val secondClick = secondAction as () -> Unit
                    composer.end(false)
                    AppWidgets.menuItem(null, 2131231059, secondLabel, secondClick, composer, 0)
                    ComposeKit.verticalSpacer(20, composer, 6, 0)
                    // end(true) closes the sheet column node that was opened with startNode above.
                    composer.end(true)
                }
            }
            // Branch 1 is the feedback form: a top bar whose back arrow calls `first`, a hint
            // label, five toggle rows backed by the view model in `second`, and a bordered box
            // containing the reason text field. All of them read FeedbackScreenState from the
            // holder in `third`.
            1 -> {
                val padding = p1 as InnerPadding
                val composer = p2 as UiComposer
                val changed = (p3 as Number).toInt()
                // If bits 1 and 2 of `changed` are both clear, the padding's change state is
                // unknown, so it is checked here and 4 (changed) or 2 (same) is OR-ed in. For
                // example, changed = 16 with the same padding gives dirty = 18, and 18 & 0x13 =
                // 18, so the branch may skip. With new padding, dirty = 20, and 20 & 0x13 = 16, so
                // it redraws.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The same fill element is used both for the column's modifier and, further
                    // down, for the text field inside the box.
                    val fill: FillElement = androidx.compose.foundation.layout.c_2.b
                    val contentModifier = androidx.compose.foundation.layout.a_2.f(fill, padding)
                    val columnPolicy = ColumnPolicy.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocals()
                    val materialized = Modifiers.materialize(composer, contentModifier)
                    val factory = NodeOps.create
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeOps.setMeasurePolicy
                    Updaters.set(setMeasurePolicy, composer, columnPolicy)
                    val setLocals = NodeOps.setLocals
                    Updaters.set(setLocals, composer, locals)
                    val setKeyHash = NodeOps.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeSupport.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = NodeOps.setModifier
                    Updaters.set(setModifier, composer, materialized)
                    val title = ComposeKit.stringRes(2131886245, composer)
                    composer.startGroup(-1542314894)
                    val onBack = first as () -> Unit
                    val backChanged = composer.changed(onBack)
                    var backAction = composer.rememberedValue()
                    if (backChanged || backAction === empty) {
                        // The back wrapper follows the same rule as the menu actions: it is
                        // rebuilt only when the `first` callback changes.
                        backAction = InvokeAction(onBack, 15)
                        composer.updateRememberedValue(backAction)
                    }
                    val backClick = backAction as () -> Unit
                    composer.end(false)
                    ComposeKit.topBar(title, 0, 0, backClick, composer, 0, 6)
                    ComposeKit.verticalSpacer(5, composer, 6, 0)
                    val hint = ComposeKit.stringRes(2131886463, composer)
                    val hintSize = AppWidgets.textSize(13, composer, 6)
                    val hintWeight = TextWeight.strong
                    Labels.label(hint, androidx.compose.foundation.layout.a_2.i(root, AppWidgets.dimen(8, composer), 0.0f, 2),
                            0L, hintSize, null, hintWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                            196608, 0, 131028)
                    ComposeKit.verticalSpacer(5, composer, 6, 0)
                    val generalText = ComposeKit.stringRes(2131886164, composer)
                    // `third` must hold a FeedbackScreenState as its value, because each of the
                    // six reads below casts it again.
                    val state = third as MutableStateValue
                    val generalFeedback = (state.value as FeedbackScreenState).generalFeedback
                    composer.startGroup(-1542296293)
                    val viewModel = second as FeedbackScreenViewModel
                    // The toggle wrappers are keyed on the view model instance (changedInstance),
                    // not on equality. The five rows differ only in the number passed to
                    // ReasonToggle: 0 general, 1 crashes, 2 loading time, 3 not downloading, 4
                    // other.
                    val generalChanged = composer.changedInstance(viewModel)
                    var generalAction = composer.rememberedValue()
                    if (generalChanged || generalAction === empty) {
                        generalAction = ReasonToggle(viewModel, 0)
                        composer.updateRememberedValue(generalAction)
                    }
                    val generalClick = generalAction as () -> Unit
                    composer.end(false)
                    // Each reason row receives its label, the matching boolean from the state and
                    // the remembered toggle as its click action.
                    com.bumptech.glide.d_2.b(generalText, generalFeedback, generalClick, composer, 0)
                    val crashesText = ComposeKit.stringRes(2131886108, composer)
                    val appCrashes = (state.value as FeedbackScreenState).appCrashes
                    composer.startGroup(-1542289226)
                    val crashesChanged = composer.changedInstance(viewModel)
                    var crashesAction = composer.rememberedValue()
                    if (crashesChanged || crashesAction === empty) {
                        crashesAction = ReasonToggle(viewModel, 1)
                        composer.updateRememberedValue(crashesAction)
                    }
                    val crashesClick = crashesAction as () -> Unit
                    composer.end(false)
                    // The crashes row is built exactly like the general row, with index 1 and the
                    // appCrashes flag.
                    com.bumptech.glide.d_2.b(crashesText, appCrashes, crashesClick, composer, 0)
                    val loadingText = ComposeKit.stringRes(2131886504, composer)
                    val tooMuchLoadingTime = (state.value as FeedbackScreenState).tooMuchLoadingTime
                    composer.startGroup(-1542281225)
                    val loadingChanged = composer.changedInstance(viewModel)
                    var loadingAction = composer.rememberedValue()
                    if (loadingChanged || loadingAction === empty) {
                        loadingAction = ReasonToggle(viewModel, 2)
                        composer.updateRememberedValue(loadingAction)
                    }
                    val loadingClick = loadingAction as () -> Unit
                    composer.end(false)
                    // The loading-time row is built the same way, with index 2.
                    com.bumptech.glide.d_2.b(loadingText, tooMuchLoadingTime, loadingClick, composer, 0)
                    val downloadingText = ComposeKit.stringRes(2131886433, composer)
                    val videoNotDownloading = (state.value as FeedbackScreenState).videoNotDownloading
                    composer.startGroup(-1542272929)
                    val downloadingChanged = composer.changedInstance(viewModel)
                    var downloadingAction = composer.rememberedValue()
                    if (downloadingChanged || downloadingAction === empty) {
                        downloadingAction = ReasonToggle(viewModel, 3)
                        composer.updateRememberedValue(downloadingAction)
                    }
                    val downloadingClick = downloadingAction as () -> Unit
                    composer.end(false)
                    // The downloading row is built the same way, with index 3.
                    com.bumptech.glide.d_2.b(downloadingText, videoNotDownloading, downloadingClick, composer, 0)
                    val otherText = ComposeKit.stringRes(2131886446, composer)
                    val otherIssue = (state.value as FeedbackScreenState).otherIssue
                    composer.startGroup(-1542265007)
                    val otherChanged = composer.changedInstance(viewModel)
                    var otherAction = composer.rememberedValue()
                    if (otherChanged || otherAction === empty) {
                        otherAction = ReasonToggle(viewModel, 4)
                        composer.updateRememberedValue(otherAction)
                    }
                    val otherClick = otherAction as () -> Unit
                    composer.end(false)
                    // The other-issue row is the last of the five, with index 4.
                    com.bumptech.glide.d_2.b(otherText, otherIssue, otherClick, composer, 0)
                    ComposeKit.verticalSpacer(5, composer, 6, 0)
                    // The box modifier starts from the root and takes a height of dimen(130) and a
                    // horizontal inset of dimen(8), so the text field has a fixed-height area.
                    val boxModifier = androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.c_2.b(root,
                            1.0f), AppWidgets.dimen(130, composer)), AppWidgets.dimen(8, composer), 0.0f, 2)
                    val borderColor = ResourceColors.color(2131099693, composer)
                    val borderShape = RoundedShapes.roundedDp(10)
                    val borderBrush = ColorBrush(borderColor)
                    // The border of width 1 and rounded corners is appended after the size and
                    // padding modifiers, so it is drawn around the area those modifiers produce.
                    // Putting it earlier in the chain would change where it sits.
                    val borderedModifier = boxModifier.then(BorderModifierNodeElement(1f, borderBrush, borderShape))
                    val boxPolicy = BoxPolicy.measurePolicy(Alignments.topStart, false)
                    val boxHash = composer.compoundKeyHash
                    val boxLocals = composer.currentLocals()
                    val boxMaterialized = Modifiers.materialize(composer, borderedModifier)
                    // The box node reuses the factory and setters fetched for the column. It is
                    // nested inside the column because the column's end has not yet been reached.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(setMeasurePolicy, composer, boxPolicy)
                    Updaters.set(setLocals, composer, boxLocals)
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        NodeSupport.applyKeyHash(boxHash, composer, boxHash, setKeyHash)
                    }
                    Updaters.set(setModifier, composer, boxMaterialized)
                    // The text field shows `reasonText` read from the current state, so its
                    // content always follows the state holder rather than the field's own storage.
                    val reasonText = (state.value as FeedbackScreenState).reasonText
                    val transparent = Colors.transparent
                    // Transparent colours are passed for the field's container and indicator
                    // slots, so only the box border frames the input.
                    val fieldColors = FieldDefaults.colors(transparent, transparent, 0L, 0L, transparent, transparent,
                            transparent, 0L, composer, 2147469263)
                    composer.startGroup(-2071292479)
                    val reasonChanged = composer.changedInstance(viewModel)
                    var reasonHandler = composer.rememberedValue()
                    if (reasonChanged || reasonHandler === empty) {
                        // ValueHandler receives each edited text and holds the view model. It is
                        // rebuilt only when the view model instance changes.
                        reasonHandler = ValueHandler(8, viewModel)
                        composer.updateRememberedValue(reasonHandler)
                    }
                    val onReasonChange = reasonHandler as (Any?) -> Unit
                    composer.end(false)
                    // The shared fill element makes the field take up the whole bordered box. The
                    // placeholder comes from FeedbackSingletons.
                    TextFields.textField(reasonText, onReasonChange, fill, false, false, null, null,
                            FeedbackSingletons.placeholder, null, null, null, null, null, false, null, null, null, false, 0,
                            10, null, null, fieldColors, composer, 12583296, 805306368, 0, 3669880)
                    // The first end(true) closes the box and the second closes the outer column,
                    // in reverse order of opening.
                    composer.end(true)
                    composer.end(true)
                }
            }
            // Branch 2 draws a row of two parts: a leading part with a close icon that calls
            // `third` plus a heading, and a rounded button with a check icon that runs a
            // ClickHandler built from `second` and `first`.
            2 -> {
                val scope = p1 as ColumnContent
                val composer = p2 as UiComposer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The card row fills the width, has a resource-coloured background and is
                    // padded by dimen(4) and dimen(10). spaceBetween pushes the leading part and
                    // the button to opposite ends.
                    val cardModifier = androidx.compose.foundation.layout.a_2.h(androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.c_2.b(root,
                            1.0f), ResourceColors.color(2131100523, composer), rectangle), AppWidgets.dimen(4, composer),
                            AppWidgets.dimen(10, composer))
                    val rowArrangement = Arrangements.spaceBetween
                    val verticalAlign = Alignments.centerVertically
                    val rowPolicy = RowPolicy.measurePolicy(rowArrangement, verticalAlign, composer, 54)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocals()
                    val materialized = Modifiers.materialize(composer, cardModifier)
                    val factory = NodeOps.create
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeOps.setMeasurePolicy
                    Updaters.set(setMeasurePolicy, composer, rowPolicy)
                    val setLocals = NodeOps.setLocals
                    Updaters.set(setLocals, composer, locals)
                    val setKeyHash = NodeOps.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeSupport.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = NodeOps.setModifier
                    Updaters.set(setModifier, composer, materialized)
                    // The leading row is weighted, so it takes the width the button leaves free.
                    val leadingModifier = RowContent.weighted(root)
                    val leadingPolicy = RowPolicy.measurePolicy(Arrangements.start, verticalAlign, composer, 48)
                    val leadingHash = composer.compoundKeyHash
                    val leadingLocals = composer.currentLocals()
                    val leadingMaterialized = Modifiers.materialize(composer, leadingModifier)
                    // This node is a child of the card row and closes at the end(true) after the
                    // heading.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(setMeasurePolicy, composer, leadingPolicy)
                    Updaters.set(setLocals, composer, leadingLocals)
                    if (composer.inserting || composer.rememberedValue() != leadingHash) {
                        NodeSupport.applyKeyHash(leadingHash, composer, leadingHash, setKeyHash)
                    }
                    Updaters.set(setModifier, composer, leadingMaterialized)
                    val iconModifier = androidx.compose.foundation.layout.c_2.g(androidx.compose.foundation.layout.a_2.k(root,
                            AppWidgets.dimen(8, composer), 0.0f, 0.0f, 0.0f, 14), AppWidgets.dimen(18, composer))
                    composer.startGroup(-1147586911)
                    val onClose = third as () -> Unit
                    val closeChanged = composer.changed(onClose)
                    var closeAction = composer.rememberedValue()
                    if (closeChanged || closeAction === empty) {
                        closeAction = InvokeAction(onClose, 21)
                        composer.updateRememberedValue(closeAction)
                    }
                    val closeClick = closeAction as () -> Unit
                    composer.end(false)
                    // The close icon is made clickable with the remembered wrapper, which stays
                    // stable until the `third` callback changes.
                    ResIcons.image(2131231044, androidx.compose.foundation.a_2.d(iconModifier, false, null, closeClick, 7),
                            null, composer, 0, 4)
                    ComposeKit.horizontalSpacer(5, composer, 6, 0)
                    val heading = ComposeKit.stringRes(2131886265, composer)
                    val headingModifier = RowContent.weighted(root)
                    // The heading uses a font set built from a single font resource.
                    val fonts = arrayOf(com.bumptech.glide.d_2.d(2131296256))
                    com.bumptech.glide.AppTexts.BodyText(heading, headingModifier, 22, FontSet(Lists.of(fonts)), null, 0, 0, null,
                            composer, 384, 240)
                    composer.end(true)
                    composer.startGroup(-888424741)
                    val selectionViewModel = second as SelectionViewModel
                    val viewModelChanged = composer.changedInstance(selectionViewModel)
                    val onDone = first as () -> Unit
                    // Kotlin's `or` on booleans evaluates both sides, so both change checks run on
                    // every pass and in the same order. The wrapper is rebuilt if either the view
                    // model instance or the done callback changed.
                    val doneChanged = viewModelChanged or composer.changed(onDone)
                    var doneAction = composer.rememberedValue()
                    if (doneChanged || doneAction === empty) {
                        // ClickHandler holds the selection view model and the done callback. The
                        // number 3 is passed to it unchanged.
                        doneAction = ClickHandler(selectionViewModel, 3, onDone)
                        composer.updateRememberedValue(doneAction)
                    }
                    val doneClick = doneAction as () -> Unit
                    composer.end(false)
                    // The button modifier is built in this order: no-ripple click, clip to a 60
                    // percent rounded shape, background colour, then padding of dimen(14) by
                    // dimen(4). Clipping before the background keeps the colour inside the rounded
                    // outline.
                    val doneModifier = androidx.compose.foundation.layout.a_2.h(androidx.compose.foundation.a_2.a(Clips.clip(com.bumptech.glide.AppTexts.noRippleClickable(root,
                            false, null, doneClick, composer, 6, 3), RoundedShapes.roundedPercent(60)),
                            ResourceColors.color(2131100246, composer), rectangle),
                            AppWidgets.dimen(14, composer), AppWidgets.dimen(4, composer))
                    // The button row centres the icon both horizontally and vertically.
                    val donePolicy = RowPolicy.measurePolicy(Arrangements.center, verticalAlign, composer, 54)
                    val doneHash = composer.compoundKeyHash
                    val doneLocals = composer.currentLocals()
                    val doneMaterialized = Modifiers.materialize(composer, doneModifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(setMeasurePolicy, composer, donePolicy)
                    Updaters.set(setLocals, composer, doneLocals)
                    if (composer.inserting || composer.rememberedValue() != doneHash) {
                        NodeSupport.applyKeyHash(doneHash, composer, doneHash, setKeyHash)
                    }
                    Updaters.set(setModifier, composer, doneMaterialized)
                    // The check icon vector is built once and cached
                    var checkIcon = UiHelpers.checkIcon
                    if (checkIcon == null) {
                        // The vector has a 24 by 24 viewport. Its path is filled with a black
                        // brush through addPath.
                        val builder = VectorBuilder("Filled.Check", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = PathDefaults.fillType
                        val black = Colors.black
                        val iconFill = ColorBrush(black)
                        val nodes = ArrayList<Any>(32)
                        nodes.add(PathMove(9.0f, 16.17f))
                        nodes.add(PathLine(4.83f, 12.0f))
                        // Relative steps are offsets from the previous point. For example, (4.83,
                        // 12) plus (-1.42, 1.41) reaches (3.41, 13.41). From there the path goes
                        // to (9, 19), up to (21, 7), steps back by (-1.41, -1.41), and closes into
                        // the check shape.
                        nodes.add(PathRelativeLine(-1.42f, 1.41f))
                        nodes.add(PathLine(9.0f, 19.0f))
                        nodes.add(PathLine(21.0f, 7.0f))
                        nodes.add(PathRelativeLine(-1.41f, -1.41f))
                        nodes.add(PathNodes.close)
                        VectorBuilder.addPath(builder, nodes, iconFill)
                        // The built vector is stored in UiHelpers.checkIcon, so later passes skip
                        // this block and reuse the same object.
                        checkIcon = builder.build()
                        UiHelpers.checkIcon = checkIcon
                    }
                    // The icon is sized to dimen(15). The colour 0L is passed through to
                    // IconViews.icon.
                    IconViews.icon(checkIcon, androidx.compose.foundation.layout.c_2.g(root, AppWidgets.dimen(15, composer)),
                            0L, composer, 48, 8)
                    // These two closes end the button row and then the card row.
                    composer.end(true)
                    composer.end(true)
                }
            }
            // Branch 3 draws a centred column holding one weighted, coloured lazy list. The items
            // come from a SelectionContent built from the two state holders and the view model.
            3 -> {
                val padding = p1 as InnerPadding
                val composer = p2 as UiComposer
                val changed = (p3 as Number).toInt()
                // The dirty check works as in branch 1. For example, changed = 0 with the same
                // padding gives dirty = 2, and 2 & 0x13 = 2, which is not 18, so the branch draws.
                val dirty = if ((6 and changed) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val padded = androidx.compose.foundation.layout.a_2.f(root, padding)
                    val fill: FillElement = androidx.compose.foundation.layout.c_2.b
                    // The padding is applied first and the fill element after it, so the column
                    // fills whatever space remains inside the padding.
                    val screenModifier = padded.then(fill)
                    val horizontalAlign = Alignments.centerHorizontally
                    val columnPolicy = ColumnPolicy.measurePolicy(Arrangements.center, horizontalAlign, composer, 54)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocals()
                    val materialized = Modifiers.materialize(composer, screenModifier)
                    val factory = NodeOps.create
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(NodeOps.setMeasurePolicy, composer, columnPolicy)
                    Updaters.set(NodeOps.setLocals, composer, locals)
                    val setKeyHash = NodeOps.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeSupport.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updaters.set(NodeOps.setModifier, composer, materialized)
                    // The list is weighted inside the column, so it takes the column's remaining
                    // height. It then gets a background and is padded by dimen(4) and dimen(5).
                    val listModifier = androidx.compose.foundation.layout.a_2.h(androidx.compose.foundation.a_2.a(ColumnContent.weighted(fill),
                            ResourceColors.color(2131100523, composer), rectangle), AppWidgets.dimen(4, composer),
                            AppWidgets.dimen(5, composer))
                    composer.startGroup(-119514692)
                    val selectedState = second as MutableStateValue
                    val stateChanged = composer.changed(selectedState)
                    val selectionViewModel = first as SelectionViewModel
                    // Both checks run because of `or`. The content wrapper is rebuilt only when
                    // the `second` holder or the view model instance changes. `third` is read only
                    // at rebuild time, so a new `third` alone keeps the old wrapper.
                    val anyChanged = stateChanged or composer.changedInstance(selectionViewModel)
                    var content = composer.rememberedValue()
                    if (anyChanged || content === empty) {
                        val otherState = third as MutableStateValue
                        // SelectionContent receives the state from `third`, the view model, the
                        // state from `second` and the number 5, in that order.
                        content = SelectionContent(otherState, selectionViewModel, selectedState, 5)
                        composer.updateRememberedValue(content)
                    }
                    val listContent = content as (Any?) -> Unit
                    composer.end(false)
                    // The remembered content lambda fills the lazy list with its items. Reusing
                    // the same instance lets the list see unchanged content between passes.
                    UiHelpers.lazyColumn(listModifier, null, null, false, null, null, null, false, listContent, composer,
                            0, 254)
                    composer.end(true)
                }
            }
            // Branch 4 is an exit sheet. An inner padded column shows a title, a message and a row
            // of confirm and cancel buttons that call `first` and `third`. Below that column, a
            // native ad is shown using the Activity in `second`.
            4 -> {
                val scope = p1 as ColumnContent
                val composer = p2 as UiComposer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The outer column fills the width and has the same resource background as the
                    // sheets in branches 0 and 2.
                    val sheetModifier = androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.c_2.b(root, 1.0f),
                            ResourceColors.color(2131100523, composer), rectangle)
                    val top = Arrangements.top
                    val start = Alignments.start
                    val columnPolicy = ColumnPolicy.measurePolicy(top, start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocals()
                    val materialized = Modifiers.materialize(composer, sheetModifier)
                    val factory = NodeOps.create
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeOps.setMeasurePolicy
                    Updaters.set(setMeasurePolicy, composer, columnPolicy)
                    val setLocals = NodeOps.setLocals
                    Updaters.set(setLocals, composer, locals)
                    val setKeyHash = NodeOps.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeSupport.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = NodeOps.setModifier
                    Updaters.set(setModifier, composer, materialized)
                    // The inner column is padded by dimen(10) and dimen(8), so the texts and
                    // buttons sit inset from the sheet edge. The ad placed after it is not inset
                    // this way.
                    val innerModifier = androidx.compose.foundation.layout.a_2.h(androidx.compose.foundation.layout.c_2.b(root,
                            1.0f), AppWidgets.dimen(10, composer), AppWidgets.dimen(8, composer))
                    val innerPolicy = ColumnPolicy.measurePolicy(top, start, composer, 0)
                    val innerHash = composer.compoundKeyHash
                    val innerLocals = composer.currentLocals()
                    val innerMaterialized = Modifiers.materialize(composer, innerModifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(setMeasurePolicy, composer, innerPolicy)
                    Updaters.set(setLocals, composer, innerLocals)
                    if (composer.inserting || composer.rememberedValue() != innerHash) {
                        NodeSupport.applyKeyHash(innerHash, composer, innerHash, setKeyHash)
                    }
                    Updaters.set(setModifier, composer, innerMaterialized)
                    ComposeKit.verticalSpacer(6, composer, 6, 0)
                    // The title uses the default font set at size 20. The message below it uses
                    // size 18 with no font set.
                    com.bumptech.glide.AppTexts.BodyText(ComposeKit.stringRes(2131886184, composer), null, 20,
                            UiHelpers.defaultFontSet(), null, 0, 0, null, composer, 384, 242)
                    ComposeKit.verticalSpacer(5, composer, 6, 0)
                    com.bumptech.glide.AppTexts.BodyText(ComposeKit.stringRes(2131886173, composer), null, 18, null, null, 0, 0, null,
                            composer, 384, 250)
                    ComposeKit.verticalSpacer(0, composer, 0, 1)
                    val buttonsModifier = androidx.compose.foundation.layout.c_2.b(root, 1.0f)
                    // spaceEvenly spreads the two buttons and the spacer between them across the
                    // full-width row.
                    val buttonsPolicy = RowPolicy.measurePolicy(Arrangements.spaceEvenly, Alignments.top, composer, 6)
                    val buttonsHash = composer.compoundKeyHash
                    val buttonsLocals = composer.currentLocals()
                    val buttonsMaterialized = Modifiers.materialize(composer, buttonsModifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updaters.set(setMeasurePolicy, composer, buttonsPolicy)
                    Updaters.set(setLocals, composer, buttonsLocals)
                    if (composer.inserting || composer.rememberedValue() != buttonsHash) {
                        NodeSupport.applyKeyHash(buttonsHash, composer, buttonsHash, setKeyHash)
                    }
                    Updaters.set(setModifier, composer, buttonsMaterialized)
                    // The confirm label uses the same string resource as the sheet title.
                    val confirmText = ComposeKit.stringRes(2131886184, composer)
                    composer.startGroup(-1128435217)
                    val onConfirm = first as () -> Unit
                    val confirmChanged = composer.changed(onConfirm)
                    var confirmAction = composer.rememberedValue()
                    if (confirmChanged || confirmAction === empty) {
                        confirmAction = InvokeAction(onConfirm, 23)
                        composer.updateRememberedValue(confirmAction)
                    }
                    val confirmClick = confirmAction as () -> Unit
                    composer.end(false)
                    // The confirm button's click wrapper is rebuilt only when the `first` callback
                    // changes. Two colour resources are passed before the composer.
                    AppWidgets.actionButton(2131099682, 2131099693, 6, composer,
                            androidx.compose.foundation.a_2.d(root, false, null, confirmClick, 7), confirmText)
                    ComposeKit.horizontalSpacer(8, composer, 6, 0)
                    val cancelText = ComposeKit.stringRes(2131886128, composer)
                    composer.startGroup(-1128422895)
                    val onCancel = third as () -> Unit
                    val cancelChanged = composer.changed(onCancel)
                    var cancelAction = composer.rememberedValue()
                    if (cancelChanged || cancelAction === empty) {
                        cancelAction = InvokeAction(onCancel, 24)
                        composer.updateRememberedValue(cancelAction)
                    }
                    val cancelClick = cancelAction as () -> Unit
                    composer.end(false)
                    // The cancel button swaps in a different pair of colour resources and calls
                    // the `third` callback.
                    AppWidgets.actionButton(2131100246, 2131100523, 6, composer,
                            androidx.compose.foundation.a_2.d(root, false, null, cancelClick, 7), cancelText)
                    // This closes the button row. The spacer that follows belongs to the inner
                    // column.
                    composer.end(true)
                    ComposeKit.verticalSpacer(14, composer, 6, 0)
                    // This closes the inner column, so the ad below is added directly to the outer
                    // column.
                    composer.end(true)
                    val nativeAsset = NativeAsset("large_native_new")
                    // `second` must be an Activity in this branch. The ad is requested under the
                    // key "ExitNativeEnabled" with the "large_native_new" asset.
                    NativeAdsCompose.show(second as Activity, "ExitNativeEnabled", nativeAsset, false, composer, 113246256)
                    // This closes the outer sheet column, the last node still open in this branch.
                    composer.end(true)
                }
            }
        }
        // Every path, including a skipped pass and an unmatched `type`, ends here with Unit.
        return Unit
    }

    /**
     * The parameter order (second, first, third, type) differs from the field order, so callers
     * must pass the arguments in this exact order. This constructor accepts any `type`, while the
     * other one fixes it to 1.
     */
    constructor(second: Any?, first: Any?, third: Any?, type: Int) {
        this.type = type
        this.second = second
        this.first = first
        this.third = third
    }
}
