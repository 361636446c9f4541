/*
 * Draws the feedback screen's bottom Submit button as a function object that the Scaffold's
 * bottomBar calls with the current Composer. Each recomposition rereads showButton, and a click
 * runs the remembered MainScreenNavigation action.
 */
package app.feedback.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.navigation.MainScreenNavigation
import app.ui.util.invokeComposable
import app.ui2.AppUtils
import com.cynero.presentation.screens.feedback_screen.FeedbackScreenState

/**
 * The smallest ScreenLambda the feedback screen needs, written from the compiled ScreenLambda.kt (left
 * out: its other mode, the browser's top bar, rests on the browser's screen): mode 0, the Submit button,
 * shown while [showButton] holds true; a click sends the feedback (MainScreenNavigation kind 2), then
 * [onDone].
 */
class ScreenLambda(
    val viewState: State<FeedbackScreenState>,
    val viewModel: FeedbackViewModel,
    val context: Context,
    val onDone: () -> Unit,
    val showButton: State<Boolean>,
) : (Any?, Any?) -> Any? {
    /**
     * p1 must be the Composer the caller passes, or the cast throws; p2, the change mask, is
     * ignored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        (p1 as Composer).invokeComposable {
            // When false, nothing is emitted, so the bottom bar is empty.
            if (showButton.value) {
                // Keyed on the three captured values, so recompositions reuse one click action;
                // viewState is not a key.
                val onClick = remember(viewModel, context, onDone) { MainScreenNavigation(viewModel, context, onDone, 2) }
                // Fill and button shape share the 10 percent rounding, so the pressed ripple stays
                // inside the filled corners.
                TextButton(
                    onClick = { onClick() },
                    modifier = Modifier.fillMaxWidth(1.0f)
                        .padding(horizontal = AppUtils.getSdpDimension(8), vertical = AppUtils.getSdpDimension(8))
                        .height(AppUtils.getSdpDimension(42))
                        .background(colorResource(2131100246), RoundedCornerShape(10)),
                    shape = RoundedCornerShape(10),
                ) {
                    // The text colour uses the same resource id as the Scaffold's container colour
                    // in FeedbackScreen.
                    Text(
                        stringResource(2131886497),
                        color = colorResource(2131100523),
                        fontSize = AppUtils.getSdpTextUnit(14),
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
        // Unit only meets the (Any?, Any?) -> Any? type; FeedbackScreen discards the value.
        return Unit
    }
}
