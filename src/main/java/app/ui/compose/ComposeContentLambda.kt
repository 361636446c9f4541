/*
 * Draws one of two small layouts, chosen by an integer mode given at construction. Mode 0 shows a
 * string above a yellow progress spinner, and every other mode shows a row with an icon and two
 * lines of text from a LanguageModel. The data is cast only at render time, so a mode and data
 * that do not match fail with a ClassCastException there.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import app.ui.util.DrawIcon
import app.ui2.AppUtils
import com.cynero.domain.models.LanguageModel
import app.ui.screens.IndexComposables
import com.bumptech.glide.AppTexts.BodyText
import com.downloader.videos.ninja.R
import theme.TextComposables

internal class ComposeContentLambda(private val type: Int, private val data: Any) {

    @Composable
    fun Render(content: Any) {
        // Any value other than 0, negatives included, falls through to the card branch.
        when (type) {
            0 -> {
                CenteredContent(data as String)
            }

            else -> {
                CardContent(data as LanguageModel)
            }
        }
    }

    @Composable
    private fun CardContent(data: LanguageModel) {
        // Corner radius and padding go through AppUtils.getSdpDimension rather than fixed dp
        // values.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(AppUtils.getSdpDimension(14)))
                .padding(
                    horizontal = AppUtils.getSdpDimension(8),
                    vertical = AppUtils.getSdpDimension(5),
                ),
        ) {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = AppUtils.getSdpDimension(5),
                        ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The inner row takes the whole width through weight(1f), so the outer row's
                // centering has no visible effect and the icon and text start at the left edge.
                Row(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon is asserted non-null, so a LanguageModel without one throws a
                    // NullPointerException while composing.
                    DrawIcon(
                        icon = data.icon!!,
                        modifier = Modifier.size(AppUtils.getSdpDimension(26)),
                    )
                    IndexComposables.HorizontalSpacer(5)
                    Column {
                        // The name and subName lines share the primary text colour and differ only
                        // in size, 15 sp against 12 sp.
                        BodyText(
                            text = data.name,
                            textSp = 15,
                            textColor = TextComposables.primaryTextColor(),
                        )
                        BodyText(
                            text = data.subName,
                            textSp = 12,
                            textColor = TextComposables.primaryTextColor(),
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun CenteredContent(url: String) {
        // The text, a spacer of 5 and the spinner stack vertically, each centred across the
        // column.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            BodyText(text = url)
            IndexComposables.Spacer(5)
            CircularProgressIndicator(color = colorResource(R.color.yellow2))
        }
    }
}
