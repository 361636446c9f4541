/*
 * Fills a lazy grid with one cell per quality of the video model. Each cell shows the quality's
 * name and, when the size is known, a formatted size, and the selected quality gets an accent
 * border. A click runs QualitySelectAction with the quality, the model, onEvents and the two state
 * holders, which are passed on here without being read.
 */
package lambdas

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.browser2.QualitySelectAction
import app.ui2.AppUtils
import com.bumptech.glide.AppTexts
import com.cynero.domain.models.VideoModel
import com.cynero.presentation.screens.web_view_screen.BottomSheetEvents

/**
 * The quality sheet's grid (kind 3): one cell per quality of [model], its name and size, marked when it
 * is the selected one; a click selects it (QualitySelectAction).
 */
class GridContent(
    private val model: VideoModel,
    private val onEvents: (BottomSheetEvents) -> Unit,
    private val mediaTypeState: MutableState<String?>,
    private val selectedState: MutableState<String?>,
    private val kind: Int,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // orEmpty turns a null qualities list into an empty grid.
        scope.items(model.qualities.orEmpty()) { quality ->
            val shape = RoundedCornerShape(AppUtils.getSdpDimension(6))
            // Only the selected quality gets a border; the others get the empty Modifier, which
            // adds nothing.
            val marked = if (quality.isSelected) Modifier.border(AppUtils.getSdpDimension(1), colorResource(2131100246), shape) else Modifier
            // The order matters: outer padding spaces the cells apart, then come the border and
            // background, then the click area, then inner padding. The whole rounded box is
            // therefore clickable.
            Column(
                Modifier.padding(AppUtils.getSdpDimension(3)).then(marked).background(colorResource(2131099687), shape)
                    .clickable(onClick = QualitySelectAction(quality, model, onEvents, mediaTypeState, selectedState))
                    .padding(AppUtils.getSdpDimension(6)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                AppTexts.BodyText(quality.name, textSp = 12, maxLines = 1)
                quality.size?.let { AppTexts.BodyText(formatSize(it), textSp = 10) }
            }
        }
    }

    /**
     * Uses binary units, where 1 shl 20 is 1,048,576 and 1 shl 10 is 1,024. For example, 5,242,880
     * bytes gives 5.0 MB, 1,536 gives 1.5 KB and 900 gives 900 B. format uses the default locale,
     * so the decimal mark can differ.
     */
    private fun formatSize(bytes: Long): String = when {
        bytes >= 1 shl 20 -> "%.1f MB".format(bytes / 1048576.0)
        bytes >= 1 shl 10 -> "%.1f KB".format(bytes / 1024.0)
        else -> "$bytes B"
    }
}
