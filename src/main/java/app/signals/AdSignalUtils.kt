/*
 * Draws the onboarding's bottom row from values the caller passes in: the current page, the page
 * count and whether this is the last page. The footer keeps no state of its own. Skip and the next
 * button only call back, so paging is left to the caller.
 */
package app.signals

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.ui2.AppUtils
import com.bumptech.glide.AppTexts
import com.downloader.videos.ninja.R

/** The onboarding's footer. */
object AdSignalUtils {
    /**
     * The onboarding footer: Skip (not on the last page), one dot per page with the current one
     * marked, and the button that goes on (its text given).
     */
    @Composable
    @JvmStatic
    fun OnboardingFooter(
        modifier: Modifier?,
        text: String,
        pageCount: Int,
        isLastPage: Boolean,
        currentPage: Int,
        onSkip: () -> Unit,
        onNext: () -> Unit,
    ) {
        Row(
            (modifier ?: Modifier).fillMaxWidth().padding(AppUtils.getSdpDimension(15)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both side boxes take equal weight, so the dots stay centered. The empty box keeps
            // its space when Skip is hidden on the last page.
            Box(Modifier.weight(1f)) {
                if (!isLastPage) {
                    AppTexts.BodyText(stringResource(R.string.skip), Modifier.clickable(onClick = onSkip), 14, colorRes = 2131099793)
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(AppUtils.getSdpDimension(5))) {
                // A pageCount of 0 draws no dots, and a currentPage outside 0 until pageCount
                // marks none.
                for (index in 0 until pageCount) {
                    // For example, with pageCount 3 and currentPage 1, the middle dot takes the
                    // marked color.
                    val color = colorResource(if (index == currentPage) 2131100246 else 2131099681)
                    Box(Modifier.size(AppUtils.getSdpDimension(7)).background(color, CircleShape))
                }
            }
            Box(Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                // Clickable comes before padding, so the whole padded pill takes taps, not just
                // the text.
                AppTexts.BodyText(
                    text,
                    Modifier.background(colorResource(2131100246), RoundedCornerShape(50)).clickable(onClick = onNext)
                        .padding(horizontal = AppUtils.getSdpDimension(16), vertical = AppUtils.getSdpDimension(8)),
                    14,
                    colorRes = 2131100523,
                )
            }
        }
    }
}
