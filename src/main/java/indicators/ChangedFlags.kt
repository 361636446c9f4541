package indicators

import androidx.compose.foundation.Image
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
import com.bumptech.glide.d_2
import com.cynero.presentation.screens.onboarding.OnboardingModel

/** The onboarding's composables. */
object ChangedFlags {
    /** One onboarding page: its picture, title and description. */
    @Composable
    fun OnboardingPage(model: OnboardingModel) {
        Column(
            Modifier.fillMaxSize().padding(AppUtils.getSdpDimension(20)),
            verticalArrangement = Arrangement.spacedBy(AppUtils.getSdpDimension(12), Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painterResource(model.image),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(AppUtils.getSdpDimension(220))
                    .clip(RoundedCornerShape(AppUtils.getSdpDimension(16))),
                contentScale = ContentScale.Crop,
            )
            d_2.k(stringResource(model.title), textSp = 20, colorRes = 2131099694)
            d_2.k(stringResource(model.description), textSp = 14, colorRes = 2131099793)
        }
    }
}
