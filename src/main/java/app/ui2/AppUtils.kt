/*
 * Converts integer sizes to Dp and TextUnit by looking up the matching "sdp" dimension resource by
 * name at runtime, and falls back to plain dp when there is none. It also reads strings through
 * the composition's context and shows a bottom-sheet exit confirmation built from these helpers.
 * Every helper reads LocalContext or LocalDensity, so each must be called during composition.
 */
package app.ui2

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import ads.NativeAdComponents
import app.ui.util.invokeComposable
import com.downloader.videos.ninja.R

/**
 * The app's screen helpers: sizes scaled by the sdp dimension resources, strings, and the exit
 * dialog (moved here from utils/AppUtils.kt, whose other members are library code).
 */
object AppUtils {
    // Looks up the scalable "sdp" dimension resource for the value, falling back to plain dp.
    @JvmStatic
    @Composable
    fun getSdpDimension(value: Int): Dp {
        // Only 1..600 and -60..-1 have a resource name. Zero and any other value return value.dp
        // at once, e.g. 0 gives 0.dp and 700 gives 700.dp.
        val type = if (value in 1..600) "_" else if (value in -60..<0) "_minus" else return value.dp
        // The name is built from the sign and the magnitude: 12 gives "_12sdp", and -5 gives
        // "_minus5sdp".
        val diemen: String = "$type${abs(value)}" + "sdp"
        val locContext = LocalContext.current
        // getIdentifier returns 0 when no dimen of that name exists in the app's package.
        val id: Int = locContext.resources.getIdentifier(diemen, "dimen", locContext.packageName)

        return when {
            id != 0 -> {
                val density = LocalDensity.current.density
                // getDimension returns pixels, so dividing by density gives dp back. For example,
                // 24 px at density 2.0 becomes 12.dp.
                val sdps = locContext.resources.getDimension(id).div(
                    density
                )
                sdps.dp
            }
            else -> {
                // No matching resource, so the raw value is used as dp.
                value.dp
            }
        }
    }

    /**
     * Dp.toSp divides by the font scale, so the text's drawn size matches the sdp size. For
     * example, at font scale 1.5, 12.dp becomes 8.sp, and the user's font scaling is cancelled
     * out.
     */
    @JvmStatic
    @Composable
    fun getSdpTextUnit(value: Int): TextUnit = with(LocalDensity.current) { getSdpDimension(value).toSp() }

    @JvmStatic
    @Composable
    fun getStringResource(resId: Int): String {
        @Suppress("UNUSED_VARIABLE")
        val configuration = LocalConfiguration.current
        val localContext = LocalContext.current
        // The string is read from the context's resources and resolved for the current
        // configuration.
        return localContext.resources.getString(resId)
    }

    /**
     * Swiping the sheet away or tapping outside it calls onCancel, the same as the Cancel button.
     */
    @JvmStatic
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ExitConfirmDialog(
        context: Activity?,
        onExit: () -> Unit,
        onCancel: () -> Unit
    ) {
        // skipPartiallyExpanded opens the sheet fully, with no half-height stop. Only the top
        // corners are rounded, by 10 sdp.
        ModalBottomSheet(
            onDismissRequest = { onCancel() },
            modifier = Modifier.fillMaxWidth(1f),
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            shape = RoundedCornerShape(topStart = getSdpDimension(10), topEnd = getSdpDimension(10)),
            containerColor = colorResource(2131100523),
            contentColor = colorResource(2131099693)
        ) {
            Text(
                text = getStringResource(R.string.are_you_sure_you_want_to_exit),
                fontSize = getSdpTextUnit(12),
                modifier = Modifier.padding(horizontal = getSdpDimension(15))
            )
            // Right-aligned, so Cancel comes first and Exit sits at the right edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                Text(
                    text = getStringResource(R.string.cancel),
                    fontSize = getSdpTextUnit(12),
                    modifier = Modifier
                        .clickable { onCancel() }
                        .padding(
                            horizontal = getSdpDimension(15),
                            vertical = getSdpDimension(8)
                        )
                )
                // "Exit" button action.
                Text(
                    text = getStringResource(R.string.exit),
                    fontSize = getSdpTextUnit(12),
                    modifier = Modifier
                        .clickable { onExit() }
                        .padding(
                            horizontal = getSdpDimension(15),
                            vertical = getSdpDimension(8)
                        )
                )
            }
            // The exit sheet's native ad, below its buttons (moved from the compiled FeedbackScreenLambda type 4).
            NativeAdComponents.ShowNativeAd("ExitNativeEnabled", "large_native_new")
        }
    }

    /** [getSdpDimension] as the compiled code calls it, with the composer passed in. */
    @JvmStatic
    fun scaled(value: Int, composer: Composer): Dp = composer.invokeComposable { getSdpDimension(value) }
}
