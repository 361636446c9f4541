package ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.bumptech.glide.d_2

class DialogButtonContent(
    val kind: Int
) : @Composable RowScope.() -> Unit {

    companion object {
        /**
         * These are shared instances. Kind 0 is cancel and 1 is confirm; any other kind falls
         * through to the OK label.
         */
        val cancelButton: @Composable RowScope.() -> Unit = DialogButtonContent(0)
        val confirmButton: @Composable RowScope.() -> Unit = DialogButtonContent(1)
        val okButton: @Composable RowScope.() -> Unit = DialogButtonContent(2)
    }

    // Label of a dialog text button; the second argument is a colour resource id.
    @Composable
    override fun invoke(scope: RowScope) {
        when (kind) {
            // Only the confirm label comes from a string resource; cancel and OK use fixed text.
            1 -> d_2.n(stringResource(2131886170), textColor = 2131100489)
            0 -> d_2.n("Cancel", textColor = 2131099695)
            else -> d_2.n("OK", textColor = 2131100246)
        }
    }

}
