/*
 * Draws the browser's tabs sheet by driving the Composer directly. Each layout node is started,
 * then given its measure policy, composition locals, key hash and modifier, then ended, in a fixed
 * nesting. The sheet column holds a weighted body column, a spacer and the Close button. The body
 * holds the header row, a spacer, and either the lazy tab list or a centred empty message. The
 * Clear all action, the list content and the Close action are remembered in the slot table and
 * rebuilt only when what they capture changes. Every startReusableNode needs one matching endNode,
 * and every startReplaceGroup one endReplaceGroup, in this order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.download.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.ui.list.LazyListContent
import app.ui.screens.IndexComposables
import app.ui.util.invokeComposable
import app.ui2.AppUtils
import buttons.TextButtons
import tabs.TabAction

// The tabs sheet of FeedbackScreenLambda (its default type, moved here from FeedbackScreenLambda.kt,
// whose other types are other screens' sheets).
/**
 * The browser's tabs sheet: "N Tabs" with Clear all, the tabs (a click selects one, its close icon
 * closes it) or the empty message, and Close. [first] is the tab list, [second] the tab event callback
 * and [third] the tab selection callback.
 */
class TabsSheetContent(val second: Any?, val first: Any?, val third: Any?) : Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * p1 is the column scope the sheet is placed in, p2 the composer and p3 the changed flags. The
     * nodes are emitted into the composer rather than returned.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {
        val rectangle = RectangleShape
        val root = Modifier
        val empty = Composer.Empty
                val scope = p1
                val composer = p2
                val changed = p3
                // When this flag test holds and the composer may skip, the sheet keeps what it
                // emitted last time and none of the code below runs.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The sheet modifier gives full width, the sheet background on a rectangle,
                    // and sdp-scaled padding of 8 horizontally and 6 vertically.
                    val sheetModifier = root.fillMaxWidth(1.0f).background(composer.invokeComposable { colorResource(2131100523) }, rectangle)
                        .padding(AppUtils.scaled(8, composer), AppUtils.scaled(6, composer))
                    val top = Arrangement.Top
                    val start = Alignment.Start
                    val columnPolicy = composer.invokeComposable { columnMeasurePolicy(top, start) }
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    // materialize resolves composed modifiers against this composer before the
                    // modifier is set on the node.
                    val materialized = composer.materialize(sheetModifier)
                    val factory = ComposeUiNode.Constructor
                    // This opens the sheet's own node. The last endNode of invoke closes it, after
                    // the Close button.
                    composer.startReusableNode()
                    // On first composition a new layout node is made from the ComposeUiNode
                    // constructor; on later passes the existing one is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    // Each property reaches the node under construction through Updater: first the
                    // measure policy, then the locals, the key hash and the modifier.
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(locals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is applied only when the node is new or the hash remembered for
                    // it differs, so an unchanged hash costs only a comparison.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                    // The weight comes from the scope the sheet was called in, so the body takes
                    // the height the spacer and Close button leave in the sheet column.
                    val bodyModifier = with(scope) { root.weight(1f) }
                    val bodyPolicy = composer.invokeComposable { columnMeasurePolicy(top, start) }
                    val bodyHash = composer.compoundKeyHash
                    val bodyLocals = composer.currentCompositionLocalMap
                    val bodyMaterialized = composer.materialize(bodyModifier)
                    // This opens the body column. It is closed by the endNode after either the
                    // list or the empty message.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(bodyPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(bodyLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != bodyHash) {
                        composer.updateRememberedValue(bodyHash)
                        composer.apply(bodyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(bodyMaterialized, setModifier)
                    // The header row spreads its two texts with SpaceBetween: the count at the
                    // start, Clear all at the end.
                    val headerModifier = root.fillMaxWidth(1.0f)
                    val headerPolicy = composer.invokeComposable { rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.Top) }
                    val headerHash = composer.compoundKeyHash
                    val headerLocals = composer.currentCompositionLocalMap
                    val headerMaterialized = composer.materialize(headerModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(headerPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(headerLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != headerHash) {
                        composer.updateRememberedValue(headerHash)
                        composer.apply(headerHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(headerMaterialized, setModifier)
                    // first must be a List. Its size drives both the count text and the branch
                    // chosen below.
                    val tabs = first as List<*>
                    // For three tabs the text reads "3 Tabs".
                    com.bumptech.glide.AppTexts.BodyText("${tabs.size} Tabs", null, 0, null, null, 0, 0, null, composer, 0, 254)
                    val clearText = composer.invokeComposable { stringResource(2131886133) }
                    val fontSet = null
                    composer.startReplaceGroup(2002081484)
                    val onTabEvent = second as (Any?) -> Unit
                    val eventChanged = composer.changed(onTabEvent)
                    var clearAction = composer.rememberedValue()
                    // The action is rebuilt only when onTabEvent differs from last time or nothing
                    // is remembered yet. Otherwise clickable gets the same TabAction instance.
                    if (eventChanged || clearAction === empty) {
                        clearAction = TabAction(1, onTabEvent)
                        composer.updateRememberedValue(clearAction)
                    }
                    val clearClick = clearAction as () -> Unit
                    composer.endReplaceGroup()
                    // Clear all is drawn in its own colour resource, and the whole text runs the
                    // remembered action.
                    com.bumptech.glide.AppTexts.BodyText(clearText, root.clickable(onClick = clearClick), 0,
                            fontSet, 2131100246, 0, 0, null, composer, 0, 228)
                    // Closes the header row.
                    composer.endNode()
                    IndexComposables.Spacer(15, composer, 6, 0)
                    // With at least one tab the lazy list is drawn; an empty list shows the
                    // centred message instead. The two branches use different group keys, so their
                    // slots are never mixed when the list empties or fills.
                    if (!tabs.isEmpty()) {
                        composer.startReplaceGroup(747609433)
                        composer.startReplaceGroup(-252977226)
                        // changedInstance compares the list by identity, so a new list object
                        // rebuilds the content even when it holds the same tabs. A changed event
                        // or selection callback also rebuilds it.
                        val listChanged = composer.changedInstance(tabs) or composer.changed(onTabEvent)
                        val onTabSelected = third as (Any?) -> Unit
                        val anyChanged = listChanged or composer.changed(onTabSelected)
                        var content = composer.rememberedValue()
                        if (anyChanged || content === empty) {
                            // LazyListContent kind 1 captures the tabs and both callbacks; the
                            // rows come from it.
                            content = LazyListContent(tabs as List<Any>, onTabEvent as (Any?) -> Any?, onTabSelected as (Any?) -> Any?, 1)
                            composer.updateRememberedValue(content)
                        }
                        val listContent = content as (Any?) -> Unit
                        composer.endReplaceGroup()
                        // The remembered content becomes the LazyColumn's item builder.
                        composer.invokeComposable { LazyColumn(content = listContent as LazyListScope.() -> Unit) }
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(752094420)
                        val fill = root.fillMaxSize()
                        // The box centres its child without passing its minimum constraints down.
                        val emptyPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                        val emptyHash = composer.compoundKeyHash
                        val emptyLocals = composer.currentCompositionLocalMap
                        val emptyMaterialized = composer.materialize(fill)
                        // This opens the empty-state box, which fills the body and is closed right
                        // after its message.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(emptyPolicy, setMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(emptyLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != emptyHash) {
                            composer.updateRememberedValue(emptyHash)
                            composer.apply(emptyHash, setKeyHash)
                        }
                        Updater<ComposeUiNode>(composer).set(emptyMaterialized, setModifier)
                        // The empty message is drawn in its own colour resource.
                        com.bumptech.glide.AppTexts.BodyText(composer.invokeComposable { stringResource(2131886432) }, null, 0, null, 2131099793, 0,
                                0, null, composer, 0, 238)
                        composer.endNode()
                        composer.endReplaceGroup()
                    }
                    // Closes the body column, so the spacer and Close button below sit in the
                    // sheet column under the weighted body.
                    composer.endNode()
                    IndexComposables.Spacer(20, composer, 6, 0)
                    val closeText = composer.invokeComposable { stringResource(2131886167) }
                    composer.startReplaceGroup(-1984748466)
                    val closeChanged = composer.changed(onTabEvent)
                    var closeAction = composer.rememberedValue()
                    // As with Clear all, the Close action, TabAction kind 2, is rebuilt only when
                    // onTabEvent changes.
                    if (closeChanged || closeAction === empty) {
                        closeAction = TabAction(2, onTabEvent)
                        composer.updateRememberedValue(closeAction)
                    }
                    val closeClick = closeAction as () -> Unit
                    composer.endReplaceGroup()
                    // Close spans the full width and runs the remembered action on click.
                    TextButtons.labeled(closeText, 0, 0, root.fillMaxWidth().clickable(onClick = closeClick),
                            0, 10, 8, 14, composer, 0, 6)
                    // Closes the sheet's node, balancing the first startReusableNode.
                    composer.endNode()
                }
    }
}
