/*
 * Renders a rounded chooser: a heading, one OptionRow for each DownloadsModel entry, and an Ok
 * text. The selection is held by the caller. This code only reads selection and reports taps
 * through onSelectionChange, so the caller must store the new title for the highlighted row to
 * move. onConfirm fires only from the Ok text.
 */
package app.ui.sheet

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.ui.common.VerticalSpace
import app.ui.components.OptionRow
import app.ui.text.headingStyle
import app.ui2.AppUtils
import com.cynero.presentation.screens.main_screen.MainScreenState
import com.bumptech.glide.AppTexts.BodyText
import download2.DownloadsModel

// The download-location chooser. (Its other invoke, activity-hosted quick-download sheets over
// MainScreenViewModel.onItemSelected, SelectionBottomSheet and ProgressSheet, had no caller and is not here.)
class SheetSectionLambda {
    @Composable
    operator fun invoke(
        modifier: Modifier,
        onConfirm: () -> Unit,
        selection: String,
        onSelectionChange: (String) -> Unit
    ) {
        // The caller's modifier is applied first, then the column is limited to 90 percent of the
        // available width.
        Column(
            modifier = modifier.fillMaxWidth(0.9f).background(
                colorResource(2131100523),
                RoundedCornerShape(AppUtils.getSdpDimension(8))
            ).padding(
                horizontal = AppUtils.getSdpDimension(10),
                vertical = AppUtils.getSdpDimension(10)
            )
        ) {
            VerticalSpace(8)
            BodyText(
                text = stringResource(2131886479),
                modifier = Modifier.fillMaxWidth(1f).padding(horizontal = AppUtils.getSdpDimension(4)),
                style = headingStyle()
            )
            VerticalSpace(6)
            Column(modifier = Modifier.fillMaxWidth(1f)) {
                // Rows follow the entries' declaration order. A row is marked when its title
                // equals selection, so a selection that matches no title marks no row.
                DownloadsModel.entries.forEach { name ->
                    OptionRow(
                        selection == name.title,
                        name.title,
                        Modifier.clickable(onClick = { onSelectionChange(name.title) })
                    )
                }
            }
            VerticalSpace()
            // Alignment.End puts Ok on the right edge. Because clickable comes after padding, the
            // padded margin is outside the tap area.
            BodyText(
                text = "Ok",
                modifier = Modifier.padding(horizontal = AppUtils.getSdpDimension(6))
                    .align(Alignment.End)
                    .clickable(onClick = { onConfirm() }),
                colorRes = 2131100246
            )
        }
    }
}
