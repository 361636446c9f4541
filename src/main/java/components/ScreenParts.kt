package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.ui.screens.IndexComposables
import app.ui2.AppUtils
import com.bumptech.glide.AppTexts

/** A gap of [height] sdp. */
@Composable
fun VerticalSpace(height: Int = 10) = IndexComposables.Spacer(height)

/** A gap of [width] sdp. */
@Composable
fun HorizontalSpace(width: Int = 10) = IndexComposables.HorizontalSpacer(width)

/** A screen's top bar: the back arrow and the title. */
@Composable
fun ScreenTopBar(title: String, onBackClick: () -> Unit) {
    // padding comes after fillMaxWidth, so the 12 sdp inset lies inside the full-width row.
    Row(
        Modifier.fillMaxWidth().padding(AppUtils.getSdpDimension(12)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // clickable follows size, so only the 22 sdp icon takes taps, not the title.
        Icon(
            painterResource(2131231043),
            contentDescription = "Back",
            modifier = Modifier.size(AppUtils.getSdpDimension(22)).clickable { onBackClick() },
            tint = colorResource(2131099693),
        )
        HorizontalSpace(12)
        // weight(1f) gives the title the width left after the icon and gap. maxLines = 1 keeps it
        // to one line.
        AppTexts.BodyText(title, Modifier.weight(1f), 18, colorRes = 2131099694, maxLines = 1)
    }
}

/** What a list shows when it has nothing: the no-records picture and its message. */
@Composable
fun EmptyScreen() {
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The description is null, so the "No Records" text alone carries the meaning.
        Image(painterResource(2131231178), contentDescription = null, modifier = Modifier.size(AppUtils.getSdpDimension(100)))
        VerticalSpace()
        AppTexts.BodyText("No Records")
    }
}

/** A load that failed: its message in the middle of the screen. */
@Composable
fun ErrorScreen(message: String) {
    // fillMaxSize lets Center put the message in the middle of the space given, not at its top.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        AppTexts.BodyText(message)
    }
}
