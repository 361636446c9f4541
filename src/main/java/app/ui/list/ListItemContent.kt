/*
 * Draws one lazy-list row by driving the Composer directly, from the item scope, the index, the
 * Composer and the caller's changed bits. kind 0 builds a history row from HistoryModel, 1 a tab
 * row from TabUiModel, and any other value a language row from LanguageModel. Each branch may
 * skip; otherwise it reads items[index] and emits nested layout nodes inside one replace group,
 * closing each startReusableNode with a later endNode. Click handlers are remembered in the slot
 * table. onOpen and onDelete are untyped and cast per kind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.list

import com.cynero.domain.models.HistoryModel
import com.cynero.domain.models.LanguageModel
import com.cynero.domain.models.TabUiModel
import app.ui.actions.SelectTabAction
import app.ui.actions.TabDeleteAction
import app.ui.screens.IndexComposables
import app.ui.language.LanguageViewModel
import app.ui.image.RemoteImage
import app.ui.util.DrawIcon
import app.ui.util.invokeComposable
import app.ui2.AppUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

/**
 * items must hold the model type that kind expects. A wrong type makes the cast inside invoke
 * throw ClassCastException, and an index past the end throws IndexOutOfBoundsException.
 */
class ListItemContent(
    val items: List<Any>,
    val onOpen: Any,
    val onDelete: Any,
    val kind: Int
) : kotlin.jvm.internal.Lambda<Any>(4), Function4<Any?, Any?, Any?, Any?, Any> {

    /**
     * p2 and p4 may be any Number because both go through toInt. Every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        when (kind) {
            0 -> {
                val sca = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val comp = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = changed
                // Mask 6 holds the scope's change bits. When the caller left them zero, the
                // composer is asked: 4 marks the scope as different, 2 as the same.
                if ((changed and 6) == 0) {
                    dirty = (if (comp.changed(sca)) 4 else 2) or changed
                }
                // Mask 0x30 does the same for the index: 32 when it differs from the last
                // composition, 16 when equal.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (comp.changed(index)) 32 else 16)
                }
                // Nothing changed and skipping is allowed: reuse the previous composition
                if ((dirty and 0x93) == 146 && comp.skipping) {
                    comp.skipToGroupEnd()
                } else {
                    val item = items[index] as HistoryModel
                    // This replace group is closed by the endReplaceGroup at the end of the
                    // branch, which keeps group nesting balanced.
                    comp.startReplaceGroup(-1478581603)
                    val companion = Modifier
                    val modifier = companion.fillMaxWidth(1f).padding(horizontal = AppUtils.scaled(8, comp))
                    val colHost = Arrangement.Top
                    val start = Alignment.Start
                    // Outer node is a column with top arrangement and start alignment. Its policy,
                    // key hash, locals and materialized modifier are all read before the node is
                    // started.
                    val rowMrbHost = comp.invokeComposable { columnMeasurePolicy(colHost, start) }
                    // Despite its name, density holds the compound key hash and is written with
                    // SetCompositeKeyHash.
                    val density = comp.compoundKeyHash
                    val localDensity = comp.currentCompositionLocalMap
                    val modStyle = comp.materialize(modifier)
                    val composeUiNode = ComposeUiNode.Constructor
                    // createNode runs on first insertion, and useNode reuses the node already in
                    // the tree. Each start here is closed by an endNode further down, in reverse
                    // order.
                    comp.startReusableNode()
                    if (comp.inserting) {
                        comp.createNode(composeUiNode)
                    } else {
                        comp.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(comp).set(rowMrbHost, setMeasurePolicy)
                    val setDensity = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(comp).set(localDensity, setDensity)
                    val setViewConfiguration = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written on insertion or when the slot's remembered value
                    // differs from the current hash.
                    if (comp.inserting || comp.rememberedValue() != density) {
                        Updater<ComposeUiNode>(comp).set(density, setViewConfiguration)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(comp).set(modStyle, setModifier)
                    // Card background uses a resource color and rounded corners from
                    // AppUtils.scaled(4, comp).
                    val style = companion.fillMaxWidth(1f).background(comp.invokeComposable { colorResource(2131100523) }, RoundedCornerShape(AppUtils.scaled(4, comp)))
                    comp.startReplaceGroup(-1580562639)
                    // Throws ClassCastException when onOpen is not a one-argument function.
                    val onClick = onOpen as (Any?) -> Any?
                    val onClickStateVal = comp.changed(onClick) or comp.changedInstance(item)
                    // The handler is rebuilt when the callback changed, when the item is a
                    // different instance, or when the slot still holds Composer.Empty on first
                    // composition. Otherwise the cached object is reused, so clickable sees a
                    // stable lambda.
                    var mutableState8 = comp.rememberedValue()
                    val lVar = Composer.Empty
                    if (onClickStateVal || mutableState8 == lVar) {
                        // Mode 0 pairs onOpen with this item, and the result is cast to the card's
                        // click handler.
                        mutableState8 = BooleanHolder(onClick, item, 0)
                        comp.updateRememberedValue(mutableState8)
                    }
                    val onClickState = mutableState8 as () -> Unit
                    comp.endReplaceGroup()
                    // clickable comes before padding, so the padded area is inside the click
                    // target.
                    val boxModifier = style.clickable(onClick = onClickState).padding(horizontal = AppUtils.scaled(8, comp), vertical = AppUtils.scaled(10, comp))
                    val boxCenterHost = Alignment.CenterVertically
                    val rowQW = AppUtils.scaled(8, comp)
                    val rowHost = Arrangement.spacedBy(rowQW)
                    // The clickable row spaces its children by scaled 8 and centers them
                    // vertically.
                    val rowMrbHost2 = comp.invokeComposable { rowMeasurePolicy(rowHost, boxCenterHost) }
                    val density2 = comp.compoundKeyHash
                    val localDensity2 = comp.currentCompositionLocalMap
                    val modStyle2 = comp.materialize(boxModifier)
                    comp.startReusableNode()
                    if (comp.inserting) {
                        comp.createNode(composeUiNode)
                    } else {
                        comp.useNode()
                    }
                    Updater<ComposeUiNode>(comp).set(rowMrbHost2, setMeasurePolicy)
                    Updater<ComposeUiNode>(comp).set(localDensity2, setDensity)
                    if (comp.inserting || comp.rememberedValue() != density2) {
                        Updater<ComposeUiNode>(comp).set(density2, setViewConfiguration)
                    }
                    Updater<ComposeUiNode>(comp).set(modStyle2, setModifier)
                    // weight(1f) gives this inner row all the width left after the close icon,
                    // which keeps the icon at the end.
                    val iconModifier = with(RowScopeInstance) { companion.weight(1f) }
                    val columnWrapper = comp.invokeComposable { rowMeasurePolicy(Arrangement.Start, boxCenterHost) }
                    val density3 = comp.compoundKeyHash
                    val localDensity3 = comp.currentCompositionLocalMap
                    val modStyle3 = comp.materialize(iconModifier)
                    comp.startReusableNode()
                    if (comp.inserting) {
                        comp.createNode(composeUiNode)
                    } else {
                        comp.useNode()
                    }
                    Updater<ComposeUiNode>(comp).set(columnWrapper, setMeasurePolicy)
                    Updater<ComposeUiNode>(comp).set(localDensity3, setDensity)
                    if (comp.inserting || comp.rememberedValue() != density3) {
                        Updater<ComposeUiNode>(comp).set(density3, setViewConfiguration)
                    }
                    Updater<ComposeUiNode>(comp).set(modStyle3, setModifier)
                    // Site favicon, or the placeholder drawable when there is no domain
                    val codeUrl = if (!item.domain.isBlank()) ("https://" + item.domain + "/favicon.ico") else 2131231025
                    comp.invokeComposable { RemoteImage(codeUrl, companion.size(AppUtils.scaled(23, comp)), null) }
                    IndexComposables.HorizontalSpacer(15, comp, 6, 0)
                    // The text column centers its children vertically and aligns them to the
                    // start, with a plain Modifier.
                    val textModifier = comp.invokeComposable { columnMeasurePolicy(Arrangement.Center, start) }
                    val textDensity = comp.compoundKeyHash
                    val textDensityLocal = comp.currentCompositionLocalMap
                    val textModStyle = comp.materialize(companion)
                    comp.startReusableNode()
                    if (comp.inserting) {
                        comp.createNode(composeUiNode)
                    } else {
                        comp.useNode()
                    }
                    Updater<ComposeUiNode>(comp).set(textModifier, setMeasurePolicy)
                    Updater<ComposeUiNode>(comp).set(textDensityLocal, setDensity)
                    if (comp.inserting || comp.rememberedValue() != textDensity) {
                        Updater<ComposeUiNode>(comp).set(textDensity, setViewConfiguration)
                    }
                    Updater<ComposeUiNode>(comp).set(textModStyle, setModifier)
                    com.bumptech.glide.AppTexts.BodyText(item.title, null, 14, FontFamily.Default, null, 0, 0, null, comp, 384, 242)
                    // The optional URL line sits in its own replace group, so showing or hiding it
                    // does not shift the slots of later content.
                    comp.startReplaceGroup(-1267423314)
                    // isBlank is also true for whitespace-only text, so such a url shows the title
                    // alone.
                    if (!item.url.isBlank()) {
                        IndexComposables.Spacer(0, comp, 0, 1)
                        com.bumptech.glide.AppTexts.SecondaryText(item.url, null, 14, null, 2131099793, comp, 3456, 2)
                    }
                    comp.endReplaceGroup()
                    // These two calls close the text column and then the weighted row, so the
                    // close icon lands in the clickable row.
                    comp.endNode()
                    comp.endNode()
                    val closeModifier = AppUtils.scaled(12, comp)
                    val closeMod = companion.size(closeModifier)
                    comp.startReplaceGroup(-1185351015)
                    // The delete handler is cached the same way, keyed on onDelete and the item.
                    // Mode 1 of BooleanHolder wraps them.
                    val onDeleteCallback = onDelete as (Any?) -> Any?
                    val onDeleteState = comp.changed(onDeleteCallback) or comp.changedInstance(item)
                    var onDeleteMb = comp.rememberedValue()
                    if (onDeleteState || onDeleteMb == lVar) {
                        onDeleteMb = BooleanHolder(onDeleteCallback, item, 1)
                        comp.updateRememberedValue(onDeleteMb)
                    }
                    val onDeleteState2 = onDeleteMb as () -> Unit
                    comp.endReplaceGroup()
                    // Only the icon's scaled 12 box is clickable. A tap there hits this handler,
                    // not the card's.
                    comp.invokeComposable { DrawIcon(2131231056, closeMod.clickable(onClick = onDeleteState2), 2131099793) }
                    // This call closes the clickable row, so the spacer and divider below belong
                    // to the outer column.
                    comp.endNode()
                    IndexComposables.Spacer(8, comp, 6, 0)
                    // The divider is 1.dp high and full width, colored from a resource.
                    val boxBottomModifier = companion.fillMaxWidth(1f).height(1.dp).background(comp.invokeComposable { colorResource(2131099681) }, RoundedCornerShape(100))
                    comp.invokeComposable { Box(boxBottomModifier) }
                    // The outer column is closed before endReplaceGroup, matching the order in
                    // which they were opened.
                    comp.endNode()
                    comp.endReplaceGroup()
                }
                return Unit
            }
            1 -> {
                val sca = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val comp = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = (if (comp.changed(sca)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (comp.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && comp.skipping) {
                    comp.skipToGroupEnd()
                } else {
                    // Tab rows follow the history layout. The differences are in padding,
                    // background, title size and handlers.
                    val item = items[index] as TabUiModel
                    comp.startReplaceGroup(-738294677)
                    val companion = Modifier
                    // Unlike the history row, the outer column has no horizontal padding.
                    val modifier = companion.fillMaxWidth(1f)
                    val colHost = Arrangement.Top
                    val start = Alignment.Start
                    val rowMrbHost = comp.invokeComposable { columnMeasurePolicy(colHost, start) }
                    val density = comp.compoundKeyHash
                    val localDensity = comp.currentCompositionLocalMap
                    val modStyle = comp.materialize(modifier)
                    val composeUiNode = ComposeUiNode.Constructor
                    comp.startReusableNode()
                    if (comp.inserting) {
                        comp.createNode(composeUiNode)
                    } else {
                        comp.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(comp).set(rowMrbHost, setMeasurePolicy)
                    val setDensity = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(comp).set(localDensity, setDensity)
                    val setViewConfiguration = ComposeUiNode.SetCompositeKeyHash
                    if (comp.inserting || comp.rememberedValue() != density) {
                        Updater<ComposeUiNode>(comp).set(density, setViewConfiguration)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(comp).set(modStyle, setModifier)
                    // Despite its name, iconRes is a color resource for the card background,
                    // chosen by isSelected.
                    val iconRes = if (item.isSelected) 2131099687 else 2131100523
                    val style = companion.fillMaxWidth(1f).background(
                        comp.invokeComposable { colorResource(iconRes) },
                        RoundedCornerShape(AppUtils.scaled(4, comp))
                    )
                    comp.startReplaceGroup(-2107422938)
                    val onClick = onOpen as (Any?) -> Any?
                    val onLongClick = onDelete as (Any?) -> Any?
                    val onClickStateVal = comp.changed(onClick) or comp.changedInstance(item) or comp.changed(onLongClick)
                    var mutableState7 = comp.rememberedValue()
                    val lVar = Composer.Empty
                    if (onClickStateVal || mutableState7 == lVar) {
                        mutableState7 = SelectTabAction(onClick, item, onLongClick)
                        comp.updateRememberedValue(mutableState7)
                    }
                    val onClickState = mutableState7 as () -> Unit
                    comp.endReplaceGroup()
                    val boxModifier = style.clickable(onClick = onClickState).padding(horizontal = AppUtils.scaled(8, comp), vertical = AppUtils.scaled(10, comp))
                    val boxCenterHost = Alignment.CenterVertically
                    val rowQW = AppUtils.scaled(8, comp)
                    val rowHost = Arrangement.spacedBy(rowQW)
                    val rowMrbHost2 = comp.invokeComposable { rowMeasurePolicy(rowHost, boxCenterHost) }
                    val density2 = comp.compoundKeyHash
                    val localDensity2 = comp.currentCompositionLocalMap
                    val modStyle2 = comp.materialize(boxModifier)
                    comp.startReusableNode()
                    if (comp.inserting) {
                        comp.createNode(composeUiNode)
                    } else {
                        comp.useNode()
                    }
                    Updater<ComposeUiNode>(comp).set(rowMrbHost2, setMeasurePolicy)
                    Updater<ComposeUiNode>(comp).set(localDensity2, setDensity)
                    if (comp.inserting || comp.rememberedValue() != density2) {
                        Updater<ComposeUiNode>(comp).set(density2, setViewConfiguration)
                    }
                    Updater<ComposeUiNode>(comp).set(modStyle2, setModifier)
                    val iconModifier = with(RowScopeInstance) { companion.weight(1f) }
                    val columnWrapper = comp.invokeComposable { rowMeasurePolicy(Arrangement.Start, boxCenterHost) }
                    val density3 = comp.compoundKeyHash
                    val localDensity3 = comp.currentCompositionLocalMap
                    val modStyle3 = comp.materialize(iconModifier)
                    comp.startReusableNode()
                    if (comp.inserting) {
                        comp.createNode(composeUiNode)
                    } else {
                        comp.useNode()
                    }
                    Updater<ComposeUiNode>(comp).set(columnWrapper, setMeasurePolicy)
                    Updater<ComposeUiNode>(comp).set(localDensity3, setDensity)
                    if (comp.inserting || comp.rememberedValue() != density3) {
                        Updater<ComposeUiNode>(comp).set(density3, setViewConfiguration)
                    }
                    Updater<ComposeUiNode>(comp).set(modStyle3, setModifier)
                    // Site favicon, or the placeholder drawable when there is no host
                    val codeUrl = if (!item.host.isBlank()) ("https://" + item.host + "/favicon.ico") else 2131231025
                    comp.invokeComposable { RemoteImage(codeUrl, companion.size(AppUtils.scaled(23, comp)), null) }
                    IndexComposables.HorizontalSpacer(15, comp, 6, 0)
                    val textModifier = comp.invokeComposable { columnMeasurePolicy(Arrangement.Center, start) }
                    val textDensity = comp.compoundKeyHash
                    val textDensityLocal = comp.currentCompositionLocalMap
                    val textModStyle = comp.materialize(companion)
                    comp.startReusableNode()
                    if (comp.inserting) {
                        comp.createNode(composeUiNode)
                    } else {
                        comp.useNode()
                    }
                    Updater<ComposeUiNode>(comp).set(textModifier, setMeasurePolicy)
                    Updater<ComposeUiNode>(comp).set(textDensityLocal, setDensity)
                    if (comp.inserting || comp.rememberedValue() != textDensity) {
                        Updater<ComposeUiNode>(comp).set(textDensity, setViewConfiguration)
                    }
                    Updater<ComposeUiNode>(comp).set(textModStyle, setModifier)
                    // Tab titles use size 16, while history titles use 14.
                    com.bumptech.glide.AppTexts.BodyText(item.title, null, 16, FontFamily.Default, null, 0, 0, null, comp, 384, 242)
                    comp.startReplaceGroup(631422945)
                    if (!item.url.isBlank()) {
                        IndexComposables.Spacer(0, comp, 0, 1)
                        com.bumptech.glide.AppTexts.SecondaryText(item.url, null, 14, null, 2131099793, comp, 3456, 2)
                    }
                    comp.endReplaceGroup()
                    comp.endNode()
                    comp.endNode()
                    val closeModifier = companion.size(AppUtils.scaled(12, comp))
                    comp.startReplaceGroup(1159835789)
                    // The close icon's cache key tracks onOpen and the item. TabDeleteAction is
                    // built from onOpen and the item, not from onDelete.
                    val onCloseState = comp.changed(onClick) or comp.changedInstance(item)
                    var onCloseMb = comp.rememberedValue()
                    if (onCloseState || onCloseMb == lVar) {
                        onCloseMb = TabDeleteAction(onClick, item)
                        comp.updateRememberedValue(onCloseMb)
                    }
                    val onCloseState2 = onCloseMb as () -> Unit
                    comp.endReplaceGroup()
                    // The close icon is the same drawable as in the history row, clickable over
                    // its scaled 12 box.
                    comp.invokeComposable { DrawIcon(2131231056, closeModifier.clickable(onClick = onCloseState2), 2131099793) }
                    comp.endNode()
                    IndexComposables.Spacer(8, comp, 6, 0)
                    val boxBottomModifier = companion.fillMaxWidth(1f).height(1.dp).background(comp.invokeComposable { colorResource(2131099681) }, RoundedCornerShape(100))
                    comp.invokeComposable { Box(boxBottomModifier) }
                    // This call closes the outer column, and the replace group ends just after it.
                    comp.endNode()
                    comp.endReplaceGroup()
                }
                return Unit
            }
            else -> {
                // Every kind other than 0 and 1 lands here. onOpen must be a LanguageViewModel,
                // and onDelete a State holding a String.
                val sca = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val comp = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = (if (comp.changed(sca)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (comp.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && comp.skipping) {
                    comp.skipToGroupEnd()
                } else {
                    val item = items[index] as LanguageModel
                    comp.startReplaceGroup(363927889)
                    // The row is marked when its key equals the currently selected language
                    val labelColor = (onDelete as State<*>).value as String == item.language_key
                    // The callback is cached only on the view model instance, and the item is not
                    // part of the key.
                    comp.startReplaceGroup(843027756)
                    val viewModel = onOpen as LanguageViewModel
                    val styleColor = comp.changedInstance(viewModel)
                    var iconM1Style = comp.rememberedValue()
                    if (styleColor || iconM1Style == Composer.Empty) {
                        // Mode 3 with the view model. It is rebuilt only when a different view
                        // model instance arrives or the slot is empty.
                        iconM1Style = A0.LanguageSelectCallback(3, viewModel)
                        comp.updateRememberedValue(iconM1Style)
                    }
                    val styleText = iconM1Style as (Any?) -> Any?
                    comp.endReplaceGroup()
                    // LanguageCard receives the item, the selection flag and the cached callback,
                    // with 0 as its changed bits.
                    com.bumptech.glide.AppTexts.LanguageCard(item, labelColor, styleText, comp, 0)
                    // This closes the outer group, after the nested one has ended.
                    comp.endReplaceGroup()
                }
                return Unit
            }
        }
    }
}
