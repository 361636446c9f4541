/*
 * Builds the parts of the quality bottom sheet: a header row with a placeholder box, the title and
 * an optional media-type label, and a row of two equal buttons. Both composables only draw. The
 * caller owns the state and passes the callbacks, so Cancel and Download do nothing but call
 * onCancel and onDownload. Sizes come from AppUtils.getSdpDimension and colours from resource ids.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.ui2.AppUtils
import com.bumptech.glide.AppTexts
import com.downloader.videos.ninja.R

/**
 * The quality sheet's header: a thumbnail box, the video's title and the media type picked. (The
 * thumbnail address is not fetched: the box stands for it.)
 */
@Composable
fun SheetHeader(title: String, mediaTypeLabel: String?, thumbnailOrUrl: String?) {
    // Padding of 12 sdp on every side, with a 10 sdp gap between the box and the text, vertically
    // centred.
    Row(
        Modifier.fillMaxWidth().padding(AppUtils.getSdpDimension(12)),
        horizontalArrangement = Arrangement.spacedBy(AppUtils.getSdpDimension(10)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A fixed rounded box of 56 sdp takes the thumbnail's place, so the text column always
        // starts at the same offset.
        Box(Modifier.size(AppUtils.getSdpDimension(56)).background(colorResource(2131099687), RoundedCornerShape(AppUtils.getSdpDimension(8))))
        // weight(1f) gives the text column all the width left after the box and the gap.
        Column(Modifier.weight(1f)) {
            // The title wraps to at most two lines at 13 sp.
            AppTexts.BodyText(title, textSp = 13, maxLines = 2)
            // When mediaTypeLabel is null the second line is left out entirely, and the title is
            // the only text in the column.
            mediaTypeLabel?.let { AppTexts.BodyText(it, textSp = 11, colorRes = 2131099793) }
        }
    }
}

/** The quality sheet's Cancel and Download buttons. */
@Composable
fun SheetActionButtons(onCancel: () -> Unit, onDownload: () -> Unit) {
    // Only horizontal padding is set here, so any space above or below the buttons comes from the
    // caller.
    Row(
        Modifier.fillMaxWidth().padding(horizontal = AppUtils.getSdpDimension(12)),
        horizontalArrangement = Arrangement.spacedBy(AppUtils.getSdpDimension(10)),
    ) {
        // Both buttons share one shape so their corners match.
        val shape = RoundedCornerShape(AppUtils.getSdpDimension(8))
        // Both boxes take weight(1f), which splits the row evenly between Cancel and Download. The
        // background and clickable modifiers come before padding, so the tap area and the
        // background cover the whole padded button.
        Box(
            Modifier.weight(1f).background(colorResource(2131099687), shape).clickable(onClick = onCancel).padding(AppUtils.getSdpDimension(10)),
            contentAlignment = Alignment.Center,
        ) { AppTexts.BodyText(stringResource(R.string.cancel)) }
        // Download uses the two colour ids that AppTheme sets as primary and surface: the first
        // for its background, the second for its text.
        Box(
            Modifier.weight(1f).background(colorResource(2131100246), shape).clickable(onClick = onDownload).padding(AppUtils.getSdpDimension(10)),
            contentAlignment = Alignment.Center,
        ) { AppTexts.BodyText(stringResource(R.string.download), colorRes = 2131100523) }
    }
}
