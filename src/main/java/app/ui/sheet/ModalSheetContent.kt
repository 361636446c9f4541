/*
 * Draws a sheet body inside a caller's Column: a text element, a square-capped progress bar driven
 * by offset, and a tappable action text that calls onDismiss. All padding and sizes come from
 * AppUtils.getSdpDimension, and colors come from resource ids.
 */
package app.ui.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.ui.common.VerticalSpace
import app.ui.components.ActionText
import app.ui2.AppUtils
import com.cynero.R
import com.bumptech.glide.k

@Composable
fun ColumnScope.ModalSheetContent(
    offset: Float,
    onDismiss: () -> Unit
) {
    // The value is computed once and reused as the outer column's vertical padding.
    val deft = AppUtils.getSdpDimension(15)
    Column(
        modifier = Modifier.background(
            colorResource(2131100523),
            RectangleShape
        ).padding(
            horizontal = AppUtils.getSdpDimension(20),
            vertical = deft
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        k(
            text = stringResource(R.string.url_cart_rabbit),
            modifier = Modifier.fillMaxWidth(1f)
        )
        VerticalSpace()
        // Progress is passed as a lambda, so offset is read when the bar is drawn. It is treated
        // as a 0 to 1 fraction, so an offset of 0.25 fills a quarter of the track.
        LinearProgressIndicator(
            progress = { offset },
            modifier = Modifier.fillMaxWidth(1f).padding(horizontal = AppUtils.getSdpDimension(20)),
            color = colorResource(2131100246),
            gapSize = AppUtils.getSdpDimension(0),
            trackColor = colorResource(2131099793),
            strokeCap = StrokeCap.Square,
            drawStopIndicator = {}
        )
        VerticalSpace(30)
        val txt = stringResource(R.string.title_cart)
        // Only the text itself is clickable. A tap anywhere else on the sheet does not call
        // onDismiss.
        ActionText(
            text = txt,
            modifier = Modifier.clickable(onClick = { onDismiss() }),
            fontSize = 12
        )
        VerticalSpace(30)
    }
}
