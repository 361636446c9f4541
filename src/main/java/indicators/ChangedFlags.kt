/*
 * Holds three stateless composables for the onboarding and how-to pagers. Two of them are page
 * layouts that stack a picture, a title and a description in a padded column centred both ways.
 * The third is a round dot that marks whether its page is the current one. Sizes come from
 * AppUtils.getSdpDimension and colours from resource ids, and every string is looked up from a
 * resource id in the model. Callers pass one model per page and one selected flag per dot, and
 * nothing here keeps state or handles input.
 */
package indicators

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.res.colorResource
import com.cynero.presentation.screens.onboarding.HowToDownloadModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui2.AppUtils
import com.bumptech.glide.AppTexts
import com.cynero.presentation.screens.onboarding.OnboardingModel

/** The onboarding's and the how-to pages' composables. */
object ChangedFlags {
    /** One onboarding page: its picture, title and description. */
    @Composable
    fun OnboardingPage(model: OnboardingModel) {
        // Items are spaced 12 apart and the group is centred vertically, so a short page sits in
        // the middle rather than at the top.
        Column(
            Modifier.fillMaxSize().padding(AppUtils.getSdpDimension(20)),
            verticalArrangement = Arrangement.spacedBy(AppUtils.getSdpDimension(12), Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The picture is full width with a fixed height and clipped corners. Crop fills that
            // box and cuts off whatever overflows, keeping the picture's proportions.
            Image(
                painterResource(model.image),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(AppUtils.getSdpDimension(220))
                    .clip(RoundedCornerShape(AppUtils.getSdpDimension(16))),
                contentScale = ContentScale.Crop,
            )
            AppTexts.BodyText(stringResource(model.title), textSp = 20, colorRes = 2131099694)
            AppTexts.BodyText(stringResource(model.description), textSp = 14, colorRes = 2131099793)
        }
    }

    /** One how-to page: its picture (the last page has none), title and description. */
    @Composable
    fun HowToDownloadPage(model: HowToDownloadModel) {
        Column(
            Modifier.fillMaxSize().padding(AppUtils.getSdpDimension(20)),
            verticalArrangement = Arrangement.spacedBy(AppUtils.getSdpDimension(12), Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null image skips the Image entirely, so the column centres the title and
            // description alone.
            model.image?.let {
                // Fit scales the whole picture to lie inside the 260-high box and leaves empty
                // space instead of cropping, unlike the onboarding page.
                Image(
                    painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().height(AppUtils.getSdpDimension(260)),
                    contentScale = ContentScale.Fit,
                )
            }
            AppTexts.BodyText(stringResource(model.title), textSp = 18, colorRes = 2131099694)
            AppTexts.BodyText(stringResource(model.description), textSp = 13, colorRes = 2131099793)
        }
    }

    /** The pager's dot for one page, in the accent colour on the current page. */
    @Composable
    fun PageIndicatorDot(selected: Boolean) {
        // The selected dot is 8 across and the others 6, so the current page's dot differs in both
        // size and colour; CircleShape makes the background round.
        Box(
            Modifier.size(AppUtils.getSdpDimension(if (selected) 8 else 6))
                .background(colorResource(if (selected) 2131100246 else 2131099681), CircleShape)
        )
    }
}
