/*
 * Gives dialogs three ready-made composable button labels. Each one is an instance of this
 * function object, and its kind sets the label's text and colour. Kind 1 takes its text from a
 * string resource, kind 0 shows Cancel, and any other kind shows OK.
 */
@file:Suppress("UNCHECKED_CAST")

package ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.ui.util.invokeComposable
import androidx.compose.ui.res.stringResource
import com.bumptech.glide.AppTexts

class DialogButtonContent(
    val kind: Int
) : (RowScope, Composer, Int) -> Unit {

    companion object {
        /**
         * Each value is cast to a composable RowScope lambda so callers can pass it wherever
         * button content is expected.
         */
        val cancelButton = DialogButtonContent(0) as @Composable RowScope.() -> Unit
        val confirmButton = DialogButtonContent(1) as @Composable RowScope.() -> Unit
        val okButton = DialogButtonContent(2) as @Composable RowScope.() -> Unit
    }

    // Label of a dialog text button; the second argument is a colour resource id.
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) = composer.invokeComposable {
        when (kind) {
            1 -> AppTexts.ButtonText(stringResource(2131886170), textColor = 2131100489)
            0 -> AppTexts.ButtonText("Cancel", textColor = 2131099695)
            else -> AppTexts.ButtonText("OK", textColor = 2131100246)
        }
    }

}
