/*
 * Supplies the content of a column-scoped card in one of two forms, chosen by the constructor that
 * built it: a row of social items, or a single text field bound to a paste-URL screen model. The
 * invoke method drives the Composer directly. It either skips, or it emits nodes and remembered
 * callbacks itself, so every start call needs its matching end call in the same order on each
 * composition. Both branches read uiState.value during composition and cast it to the type their
 * constructor implies, so the state and callbacks passed in must match the chosen branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.actions

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import app.ui.util.invokeComposable
import app.ui2.AppUtils as Dimens
import com.cynero.presentation.screens.main_screen.components.SocialItems
import com.cynero.presentation.screens.paste_url_screen.state.PasteUrlScreenState
import components.Composables
import pasteurl.PasteUrlActionCallback
import pasteurl.PasteUrlScreenModel
import pasteurl.PasteUrlTextCallback

class SocialAndPasteCardContent : Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * Selects the branch in invoke. The social constructor sets 0 and the screen-model constructor
     * sets 1; any value other than 0 takes the paste branch.
     */
    val contentKind: Int
    val uiState: State<*>
    /**
     * Holds either the social click handler or the PasteUrlScreenModel. invoke casts it unchecked
     * according to contentKind, so the two must stay in step.
     */
    val callbacks: Any

    constructor(uiState: State<*>, callbacks: (SocialItems) -> Unit) {
        contentKind = 0
        this.uiState = uiState
        this.callbacks = callbacks
    }

    constructor(screenModel: PasteUrlScreenModel, uiState: State<*>) {
        contentKind = 1
        callbacks = screenModel
        this.uiState = uiState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        when (contentKind) {
            // Social card
            0 -> {
                // Skips only when bit 4 of changed is set, bit 0 is clear and the composer allows
                // skipping. For example, 16 and 0x11 gives 16 and may skip, while 17 and 0x11
                // gives 17 and always recomposes.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val rowModifier = Modifier.fillMaxWidth(1.0f).padding(
                        Dimens.scaled(10, composer),
                        Dimens.scaled(12, composer),
                    )
                    // The row node is built by hand. The policy, key hash, locals and materialized
                    // modifier are all read before startReusableNode, and the node is created on
                    // first insertion or reused afterwards.
                    val rowPolicy = composer.invokeComposable { rowMeasurePolicy(Arrangement.SpaceEvenly, Alignment.CenterVertically) }
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = composer.materialize(rowModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only for a new node or when it changed
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        composer.updateRememberedValue(rowKeyHash)
                        composer.apply(rowKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(rowMaterialized, ComposeUiNode.SetModifier)
                    composer.startReplaceGroup(1514357949)
                    // uiState must hold a List<SocialItems> here. Each entry emits one social item
                    // in list order, and an empty list leaves the row with no children.
                    for (items in uiState.value as List<SocialItems>) {
                        val icon = items.icon
                        val title = items.title
                        composer.startReplaceGroup(2027475708)
                        val onItemClick = callbacks as (SocialItems) -> Unit
                        // Uses or rather than || so that both changed checks run on every
                        // composition and consume their slots in the same order.
                        val itemChanged = composer.changed(onItemClick) or composer.changed(items)
                        var itemClick: Any? = composer.rememberedValue()
                        // The per-item click lambda is rebuilt only when the handler or the item
                        // changed, or when nothing is stored yet. Otherwise socialItem receives
                        // the same instance across recompositions.
                        if (itemChanged || itemClick == Composer.Empty) {
                            itemClick = { onItemClick(items) }
                            composer.updateRememberedValue(itemClick)
                        }
                        val onClick = itemClick as Function0<*>
                        composer.endReplaceGroup()
                        Composables.socialItem(icon, title, onClick, composer, 6)
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                }
            }

            // Paste URL card
            else -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // uiState must hold a PasteUrlScreenState here. Reading its value during
                    // composition makes this content recompose when the state changes.
                    val url = (uiState.value as PasteUrlScreenState).url
                    val label = composer.invokeComposable { stringResource(2131886450) }
                    composer.startReplaceGroup(167563856)
                    val screenModel = callbacks as PasteUrlScreenModel
                    val textCallbackChanged = composer.changedInstance(screenModel)
                    var textCallback: Any? = composer.rememberedValue()
                    val empty = Composer.Empty
                    // The text-change callback is rebuilt only when the screen model instance
                    // changed or nothing is stored yet. The action callback below follows the same
                    // rule in its own group.
                    if (textCallbackChanged || textCallback == empty) {
                        textCallback = PasteUrlTextCallback(screenModel, 1)
                        composer.updateRememberedValue(textCallback)
                    }
                    val onTextChange = textCallback as Function1<*, *>
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(167573424)
                    val actionCallbackChanged = composer.changedInstance(screenModel)
                    var actionCallback: Any? = composer.rememberedValue()
                    if (actionCallbackChanged || actionCallback == empty) {
                        actionCallback = PasteUrlActionCallback(screenModel, 1)
                        composer.updateRememberedValue(actionCallback)
                    }
                    val onAction = actionCallback as Function0<*>
                    composer.endReplaceGroup()
                    com.bumptech.glide.AppComposables.ShowTextField(
                        url, null, label, 0, 0, 7, onTextChange, 0, 0, 0, 1, true, null, onAction, false,
                        composer, 196608, 54, 21402,
                    )
                }
            }
        }
    }
}
