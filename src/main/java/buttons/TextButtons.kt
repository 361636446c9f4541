package buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.ui.util.invokeComposable
import app.ui2.AppUtils
import com.bumptech.glide.AppTexts

/** Buttons, as the compiled screens call them. */
object TextButtons {
    /**
     * A filled button with centred text: background and text colour resources (bits 1 and 2 of
     * [default]: the accent and the card colour), the corner radius and the text size in sdp.
     */
    @JvmStatic
    fun labeled(
        text: String, backgroundRes: Int, textColorRes: Int, modifier: Modifier?, paddingH: Int, paddingV: Int,
        cornerRadius: Int, textSp: Int, composer: Composer, changed: Int, default: Int,
    ) = composer.invokeComposable {
        // The same shape clips the background fill to rounded corners.
        val shape = RoundedCornerShape(AppUtils.getSdpDimension(cornerRadius))
        // Mask 2 of default replaces backgroundRes with a fixed colour and mask 4 replaces
        // textColorRes. For example, default 6 ignores both arguments. A null modifier becomes a
        // plain Modifier.
        Box(
            (modifier ?: Modifier).background(colorResource(if (default and 2 != 0) 2131100246 else backgroundRes), shape),
            contentAlignment = Alignment.Center,
        ) {
            AppTexts.BodyText(text, textSp = textSp, colorRes = if (default and 4 != 0) 2131100523 else textColorRes)
        }
    }
}
