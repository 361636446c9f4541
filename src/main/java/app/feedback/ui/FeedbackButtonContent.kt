/*
 * Draws a button label: a string resource as text at 14 scaled sp with the button font weight and
 * a resource value as its third argument. When the change flags and the composer allow it, the
 * whole label is skipped.
 */
package app.feedback.ui

import app.ui2.AppUtils
import com.cynero.presentation.app.ui.DimenUtils
import compose.IndexComposables
import layout.ButtonRowScope
import material.TextComposables
import runtime.Composer
import text.FontWeightValues

object FeedbackButtonContent : (ButtonRowScope, Composer, Int) -> Unit {
    override fun invoke(textButtonScope: ButtonRowScope, composer: Composer, changed: Int) {
        // Skips only when the masked flags equal 0x10 and the composer reports it may skip. For
        // example, changed = 0x10 with skipping reuses the old label, while changed = 0x11 always
        // re-emits the text.
        if ((changed and 0x11) == 0x10 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else TextComposables.text(
            IndexComposables.stringResource(2131886497, composer),
            null,
            AppUtils.getDimensionDp(2131100523, composer),
            DimenUtils.scaledSp(14, composer, 6),
            null,
            FontWeightValues.BUTTON_WEIGHT,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            196608,
            0,
            131026
        )
    }
}
