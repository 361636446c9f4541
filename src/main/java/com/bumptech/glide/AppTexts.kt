package com.bumptech.glide

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import app.ui.compose.ComposeContentLambda
import app.ui.util.invokeComposable
import app.ui2.AppUtils
import com.cynero.domain.models.LanguageModel

/**
 * The app's shared text composables (sizes in sdp, colours as resource ids) and the language row.
 * The compiled code calls them with the composer, its changed bits and a mask of the arguments
 * left at their defaults (bit n set: argument n takes its default).
 */
object AppTexts {
    /** Body text ([style] gives the font family and weight of a heading; the size and colour stay these). */
    @Composable
    @JvmStatic
    fun BodyText(
        text: String,
        modifier: Modifier = Modifier,
        textSp: Int = 14,
        fontFamily: FontFamily? = null,
        colorRes: Int = 2131099693,
        maxLines: Int = Int.MAX_VALUE,
        minLines: Int = 1,
        textColor: Color? = null,
        style: TextStyle? = null,
    ) {
        // A non-null textColor wins over colorRes. The size, colour and line limits override those
        // in style, which defaults to LocalTextStyle. A null fontFamily keeps the style's family.
        Text(
            text = text,
            modifier = modifier,
            color = textColor ?: colorResource(colorRes),
            fontSize = AppUtils.getSdpTextUnit(textSp),
            fontFamily = fontFamily,
            maxLines = maxLines,
            minLines = minLines,
            style = style ?: LocalTextStyle.current,
        )
    }

    /**
     * Bit values follow argument positions: 2 modifier, 4 textSp, 8 fontFamily, 16 colorRes, 32
     * maxLines, 64 minLines, 128 textColor. For example, default = 20 gives the default size and
     * colour. A null modifier or colorRes also takes its default.
     */
    @JvmStatic
    @JvmName("BodyTextCompiled")
    fun BodyText(
        text: String, modifier: Modifier?, textSp: Int, fontFamily: FontFamily?, colorRes: Int?, maxLines: Int, minLines: Int,
        textColor: Color?, composer: Composer, changed: Int, default: Int,
    ) = composer.invokeComposable {
        BodyText(
            text,
            if (default and 2 != 0 || modifier == null) Modifier else modifier,
            if (default and 4 != 0) 14 else textSp,
            if (default and 8 != 0) null else fontFamily,
            if (default and 16 != 0 || colorRes == null) 2131099693 else colorRes,
            if (default and 32 != 0) Int.MAX_VALUE else maxLines,
            if (default and 64 != 0) 1 else minLines,
            if (default and 128 != 0) null else textColor,
        )
    }

    /** A dialog button's label, in the given colour. */
    @Composable
    @JvmStatic
    fun ButtonText(text: String, textColor: Int) {
        // 13 sdp. Every other setting stays at BodyText's defaults.
        BodyText(text, textSp = 13, colorRes = textColor)
    }

    /** A title: semi-bold, in the title colour. */
    @JvmStatic
    fun TitleText(
        text: String, modifier: Modifier?, textSp: Int, fontFamily: FontFamily?, colorRes: Int?, maxLines: Int,
        composer: Composer, changed: Int, default: Int,
    ) = composer.invokeComposable {
        // A maxLines of zero or less means no limit, the same as bit 32. Bit 4 gives 15 sdp, and
        // bit 16 or a null colorRes gives the title colour.
        Text(
            text = text,
            modifier = if (default and 2 != 0 || modifier == null) Modifier else modifier,
            color = colorResource(if (default and 16 != 0 || colorRes == null) 2131099694 else colorRes),
            fontSize = AppUtils.getSdpTextUnit(if (default and 4 != 0) 15 else textSp),
            fontWeight = FontWeight.SemiBold,
            fontFamily = if (default and 8 != 0) null else fontFamily,
            maxLines = if (default and 32 != 0 || maxLines <= 0) Int.MAX_VALUE else maxLines,
        )
    }

    /** Secondary text, in the secondary text colour unless one is given. */
    @JvmStatic
    fun SecondaryText(
        text: String, modifier: Modifier?, textSp: Int, fontFamily: FontFamily?, colorRes: Int,
        composer: Composer, changed: Int, default: Int,
    ) = composer.invokeComposable {
        // A colorRes of 0 takes the secondary colour, the same as bit 16.
        Text(
            text = text,
            modifier = if (default and 2 != 0 || modifier == null) Modifier else modifier,
            color = colorResource(if (default and 16 != 0 || colorRes == 0) 2131099793 else colorRes),
            fontSize = AppUtils.getSdpTextUnit(if (default and 4 != 0) 13 else textSp),
            fontFamily = if (default and 8 != 0) null else fontFamily,
        )
    }

    /** [BodyText] as the in-progress row calls it: a size and a colour resource. */
    @Composable
    @JvmStatic
    fun BodyText(text: String, modifier: Modifier = Modifier, fontSize: Int = 14, color: Int) =
        BodyText(text, modifier, textSp = fontSize, colorRes = color)

    /** Secondary text as the in-progress row calls it: a size and a colour resource. */
    @Composable
    @JvmStatic
    fun SecondaryText(text: String, modifier: Modifier = Modifier, fontSize: Int = 13, color: Int = 2131099793) {
        Text(text = text, modifier = modifier, color = colorResource(color), fontSize = AppUtils.getSdpTextUnit(fontSize))
    }

    /** Modifier.clickable without a ripple, as the compiled screens call it (bits 1 and 2 of [default]: enabled, no label). */
    @JvmStatic
    fun noRippleClickable(
        modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: Function0<*>, composer: Composer, changed: Int,
        default: Int,
    ): Modifier = composer.invokeComposable {
        // The remembered interaction source and a null indication remove the ripple. Bit 1 of
        // default forces enabled to true; otherwise the passed flag applies.
        modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = default and 2 != 0 || enabled,
            onClickLabel = if (default and 4 != 0) null else onClickLabel,
        ) { onClick() }
    }

    /** A language of the picker: its card, marked when it is the selected one; a click selects it. */
    @JvmStatic
    fun LanguageCard(item: LanguageModel, selected: Boolean, onClick: (Any?) -> Any?, composer: Composer, changed: Int) =
        composer.invokeComposable {
            val shape = RoundedCornerShape(AppUtils.getSdpDimension(14))
            // The border is added only when selected. The shape is shared, so the border and
            // background corners match.
            val marked = if (selected) Modifier.border(AppUtils.getSdpDimension(2), colorResource(2131100246), shape) else Modifier
            // selectable marks the selected state for accessibility and passes this item to
            // onClick.
            Box(
                Modifier.fillMaxWidth()
                    .then(marked)
                    .background(colorResource(2131100523), shape)
                    .selectable(selected = selected) { onClick(item) }
            ) {
                ComposeContentLambda(1, item).Render(Unit)
            }
        }
}
