/*
 * Builds the body of a card as a column. The column holds a bordered, clickable row and then a
 * labelled button and a spacer. The row contains a leading icon, a weighted text field showing
 * imageUrl, a paste icon and a round icon button. The row, the field and the round button all call
 * onPrimaryClick, and the labelled button calls onSecondaryClick. The paste icon's action is built
 * from the clipboard, onDownloadClick and the context. Each layout node is opened and closed by
 * hand with startReusableNode and endNode, nested so that the box and row close before the button
 * is emitted. Each callback is kept in the composer's slots and rebuilt only when its inputs
 * change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.actions

import android.content.Context
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.navigation.MainScreenNavigation as PasteClipboardAction
import app.ui.screens.IndexComposables
import app.ui.util.invokeComposable
import app.ui2.AppUtils as Dimens
import buttons.TextButtons
import icons.AppIcons
import androidx.compose.ui.platform.ClipboardManager as ClipboardAccess

/**
 * Every parameter is read on each invoke. The click handlers, onDownloadClick, state and context
 * also serve as keys of remembered callbacks, so passing new instances rebuilds those callbacks.
 */
class WhiteCardContent(
    val onPrimaryClick: () -> Unit,
    val onSecondaryClick: () -> Unit,
    val imageUrl: String,
    val onDownloadClick: (String) -> Unit,
    val showNotification: Boolean,
    val state: ClipboardAccess,
    val context: Context,
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // Same skip rule as the other card content: a changed value with bit 4 set and bit 0 clear
        // may skip, and only if the composer is skipping.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Outer column
            val columnModifier = Modifier.fillMaxWidth(1.0f)
            val columnPolicy = composer.invokeComposable { columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally) }
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = composer.materialize(columnModifier)
            val nodeFactory = ComposeUiNode.Constructor
            // Opens the outer column node. It stays open until the final endNode, so the row,
            // button and spacer become its children.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only for a new node or when it changed
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash)
                composer.apply(columnKeyHash, setCompositeKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)

            // Bordered row with the text field and its icons
            val rowModifier = Modifier.fillMaxWidth(1.0f).padding(
                Dimens.scaled(10, composer),
                Dimens.scaled(12, composer),
            )
            val borderWidth = Dimens.scaled(1, composer)
            val borderColor = composer.invokeComposable { colorResource(2131099681) }
            val borderShape = RoundedCornerShape(Dimens.scaled(15, composer))
            val borderBrush = SolidColor(borderColor)
            // The border element follows the padding in the chain, so it is drawn inside the
            // padded area with the rounded shape and a solid brush of the resource colour.
            val borderedModifier = rowModifier.then(BorderModifierNodeElement(borderWidth, borderBrush, borderShape))
            composer.startReplaceGroup(1722223287)
            val primaryClick = onPrimaryClick
            val rowClickChanged = composer.changed(primaryClick)
            var rowClick: Any? = composer.rememberedValue()
            val empty = Composer.Empty
            // The row click is rebuilt only when onPrimaryClick changes or nothing is stored yet.
            // The field and the round button keep separate remembered lambdas in their own groups,
            // each keyed on the same handler.
            if (rowClickChanged || rowClick == empty) {
                rowClick = { primaryClick() }
                composer.updateRememberedValue(rowClick)
            }
            val onRowClick = rowClick as Function0<*>
            composer.endReplaceGroup()
            // Clicking anywhere on the row, including the gaps between its children, calls
            // onPrimaryClick.
            val clickableRow = borderedModifier.clickable(onClick = onRowClick as () -> Unit)
            val rowPolicy = composer.invokeComposable { rowMeasurePolicy(Arrangement.SpaceEvenly, Alignment.CenterVertically) }
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = composer.materialize(clickableRow)
            // Opens the row as a child of the column. It reuses nodeFactory and the setters
            // fetched for the column.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                composer.updateRememberedValue(rowKeyHash)
                composer.apply(rowKeyHash, setCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
            AppIcons.tinted(
                2131231113,
                Modifier.padding(
                        start = Dimens.scaled(8, composer),
                        end = Dimens.scaled(0, composer),
                    ).size(
                    Dimens.scaled(15, composer),
                ),
                2131099793,
                composer,
                0,
                0,
            )
            // weight(1f) lets the text field take the width left after the fixed-size icons and
            // the round button.
            val fieldModifier = with(RowScopeInstance) { Modifier.weight(1f) }
            composer.startReplaceGroup(-742303042)
            val fieldClickChanged = composer.changed(primaryClick)
            var fieldClick: Any? = composer.rememberedValue()
            if (fieldClickChanged || fieldClick == empty) {
                fieldClick = { primaryClick() }
                composer.updateRememberedValue(fieldClick)
            }
            val onFieldClick = fieldClick as Function0<*>
            composer.endReplaceGroup()
            val clickableField = fieldModifier.clickable(onClick = onFieldClick as () -> Unit)
            val hint = composer.invokeComposable { stringResource(2131886482) }
            val text = imageUrl
            val valueCallback = onDownloadClick
            val secondaryClick = onSecondaryClick
            // The field shows imageUrl and receives onDownloadClick as its value callback,
            // onSecondaryClick as a further handler, and showNotification.
            com.bumptech.glide.AppComposables.ShowTextField(
                text, clickableField, hint, 0, 0, 3, valueCallback, 17170445, 17170445, 0, 1, true,
                secondaryClick, null, showNotification, composer, 113442816, 54, 8728,
            )

            // Paste icon
            composer.startReplaceGroup(-742284850)
            val clipboard = state
            // Keys are combined with or, not ||, so all three changed checks run on every
            // composition and read their slots in a fixed order. The paste action is rebuilt when
            // the clipboard, onDownloadClick or the context changes.
            val clipboardChanged = composer.changedInstance(clipboard) or composer.changed(valueCallback)
            val ownerContext = context
            val pasteKeysChanged = clipboardChanged or composer.changedInstance(ownerContext)
            var pasteClick: Any? = composer.rememberedValue()
            if (pasteKeysChanged || pasteClick == empty) {
                pasteClick = PasteClipboardAction(clipboard, valueCallback, ownerContext, 4)
                composer.updateRememberedValue(pasteClick)
            }
            val onPasteClick = pasteClick as Function0<*>
            composer.endReplaceGroup()
            // The click modifier comes first in the chain, so the padding around the icon is part
            // of the clickable area.
            AppIcons.tinted(
                2131231086,
                com.bumptech.glide.AppTexts.noRippleClickable(Modifier, false, null, onPasteClick, composer, 6, 3).padding(
                        start = Dimens.scaled(8, composer),
                        end = Dimens.scaled(0, composer),
                    ).size(
                    Dimens.scaled(18, composer),
                ),
                2131099793,
                composer,
                0,
                0,
            )

            // Round icon button at the end of the row
            composer.startReplaceGroup(-742255362)
            val boxClickChanged = composer.changed(primaryClick)
            var boxClick: Any? = composer.rememberedValue()
            if (boxClickChanged || boxClick == empty) {
                boxClick = { primaryClick() }
                composer.updateRememberedValue(boxClick)
            }
            val onBoxClick = boxClick as Function0<*>
            composer.endReplaceGroup()
            // The chain applies the click handler first, then horizontal padding, a fixed size and
            // a circular background, so the circle is drawn inside the padding.
            val boxModifier = com.bumptech.glide.AppTexts.noRippleClickable(Modifier, false, null, onBoxClick, composer, 6, 3).padding(
                        horizontal = Dimens.scaled(6, composer),
                    ).size(
                    Dimens.scaled(25, composer),
                ).background(
                composer.invokeComposable { colorResource(2131099801) },
                CircleShape,
            )
            // The box centres its single child, and false leaves minimum constraints unpropagated
            // to it.
            val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val boxKeyHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            val boxMaterialized = composer.materialize(boxModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                composer.updateRememberedValue(boxKeyHash)
                composer.apply(boxKeyHash, setCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
            AppIcons.tinted(
                2131230927,
                Modifier.fillMaxSize().padding(
                    Dimens.scaled(4, composer),
                ),
                2131100246,
                composer,
                0,
                0,
            )
            // The first endNode closes the box and the second closes the row. Both must run before
            // the button is emitted, so that the button lands in the column rather than the row.
            composer.endNode()
            composer.endNode()

            // Button below the row
            val buttonText = composer.invokeComposable { stringResource(2131886174) }
            composer.startReplaceGroup(1722326649)
            // The button's lambda is keyed on onSecondaryClick alone and calls it with no
            // arguments.
            val buttonClickChanged = composer.changed(secondaryClick)
            var buttonClick: Any? = composer.rememberedValue()
            if (buttonClickChanged || buttonClick == empty) {
                buttonClick = { secondaryClick() }
                composer.updateRememberedValue(buttonClick)
            }
            val onButtonClick = buttonClick as Function0<*>
            composer.endReplaceGroup()
            TextButtons.labeled(
                buttonText,
                0,
                0,
                com.bumptech.glide.AppTexts.noRippleClickable(Modifier, false, null, onButtonClick, composer, 6, 3).height(
                        Dimens.scaled(34, composer),
                    ).width(
                    Dimens.scaled(110, composer),
                ),
                0,
                0,
                20,
                14,
                composer,
                14376960,
                6,
            )
            IndexComposables.Spacer(15, composer, 6, 0)
            // Closes the outer column, so the spacer above is its last child.
            composer.endNode()
        }
    }
}
