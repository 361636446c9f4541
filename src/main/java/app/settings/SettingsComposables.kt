/*
 * Provides two building blocks for the settings screens. One is a top bar with a circular back
 * button and a title. The other is a rounded, tappable entry row with a title, an optional current
 * value and a forward arrow. Both use the same background color and the same 12 padding from
 * AppUtils.getSdpDimension, so the bar and the rows line up.
 */
package app.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui2.AppUtils
import com.bumptech.glide.AppTexts
import com.downloader.videos.ninja.R

/** A screen's top bar: Back and the title. */
@Composable
fun ScreenTopBar(title: String, onBack: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().background(colorResource(2131100523))
            .padding(horizontal = AppUtils.getSdpDimension(12), vertical = AppUtils.getSdpDimension(12)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clip comes before clickable, so the press ripple stays inside the circle.
        Image(
            painterResource(R.drawable.ic_back),
            contentDescription = stringResource(R.string.back),
            modifier = Modifier.size(AppUtils.getSdpDimension(22)).clip(CircleShape).clickable(onClick = onBack),
        )
        // weight(1f) gives the title all the width left after the back button.
        AppTexts.BodyText(title, Modifier.padding(start = AppUtils.getSdpDimension(12)).weight(1f), 18, colorRes = 2131099694)
    }
}

/** A settings entry: its title, the current value under it when there is one; a click opens it. */
@Composable
fun SettingRow(title: String, value: String? = null, onClick: () -> Unit) {
    // Clip comes first, so the background and the ripple are both rounded. Padding comes after
    // clickable, so the padded area is tappable too.
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(AppUtils.getSdpDimension(10))).background(colorResource(2131100523))
            .clickable(onClick = onClick)
            .padding(horizontal = AppUtils.getSdpDimension(12), vertical = AppUtils.getSdpDimension(12)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f)) {
            AppTexts.BodyText(title, textSp = 14, colorRes = 2131099694)
            // Shown only when a value is given. For example, a saved language that is not in the
            // provider's list leaves just the title.
            if (value != null) AppTexts.BodyText(value, textSp = 11, colorRes = 2131099793)
        }
        Image(painterResource(R.drawable.ic_arrow_go), contentDescription = null, modifier = Modifier.size(AppUtils.getSdpDimension(16)))
    }
}
