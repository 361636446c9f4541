/*
 * Draws one entry of the progress screen, with the layout chosen by mode. Mode 0 draws a video
 * row: a thumbnail, the file name with an icon that stores the video in selectedVideo, a progress
 * bar, the status text, a percentage, and a play/pause icon that passes the video to onPlayPause.
 * Any other mode draws a web view that fills the padded area, with a download button laid over it.
 * Each mode reads only its own nullable parameters and dereferences them with !!. The parameters
 * that a mode uses must therefore be non-null.
 */
package app.progress.ui

import android.support.v4.media.session.DownloadFab
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.cynero.presentation.screens.web_view_screen.WebViewScreenState
import com.bumptech.glide.AppTexts
import com.example.domain.managers.progress_manager.InProgressVideoUi
import kotlin.math.roundToInt
import app.ui.screens.IndexComposables.HorizontalSpacer
import app.ui.screens.IndexComposables.Spacer as VerticalSpacer
import app.ui2.AppUtils.getSdpDimension as scaledDp
import status.VideoStatus

/**
 * Every mode other than 0 takes the web view branch, not only 1. The video branch uses videoUi,
 * modifier, onPlayPause and selectedVideo, and the other branch uses state, paddingValues,
 * viewModel, navigator and downloads.
 */
@Composable
fun ProgressItemContent(
    mode: Int, // 0 - video, 1 - webview
    state: State<WebViewScreenState>?,
    videoUi: InProgressVideoUi?,
    modifier: Modifier,
    onPlayPause: (InProgressVideoUi) -> Unit,
    selectedVideo: MutableState<InProgressVideoUi?>?,
    paddingValues: PaddingValues?,
    viewModel: WebViewViewModel?,
    navigator: DownloadNavigator?,
    downloads: MutableState<List<*>>?
) {
    when (mode) {
        0 -> {
            // In mode 0 videoUi must be non-null, because a null throws NullPointerException
            // before anything is drawn.
            val v = videoUi!!
            Row(
                modifier = Modifier.padding(7.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The caller's modifier applies only to the thumbnail, which gets a scaled width
                // and a fixed 90.dp height; clip comes before background so that the fill is
                // rounded too.
                ThumbnailImage(
                    v.thumb,
                    modifier
                        .width(scaledDp(70))
                        .height(90.dp)
                        .clip(RoundedCornerShape(10))
                        .background(colorResource(2131099684)),
                    null,
                    ContentScale.Crop
                )
                HorizontalSpacer()
                Column {
                    VerticalSpacer(4)
                    Row {
                        // weight(1f) gives the name the width left after the 32dp icon, so a long
                        // name shrinks instead of pushing the icon out of the row.
                        AppTexts.BodyText(v.fileName, Modifier.fillMaxWidth().weight(1f), 14, color = 2131099694)
                        HorizontalSpacer()
                        // A tap stores this video in selectedVideo, which is dereferenced only
                        // when the click happens, not during composition.
                        ClickableIcon(
                            modifier = Modifier.size(32.dp),
                            icon = 2131230867,
                            tint = colorResource(2131099695),
                            onClick = { selectedVideo!!.value = v }
                        )
                    }
                    VerticalSpacer()
                    // Progress is passed as a lambda, so the bar reads v.progress when it draws;
                    // the track uses the same colour at 30% alpha, with no gap and an empty stop
                    // indicator.
                    LinearProgressIndicator(
                        progress = { v.progress },
                        color = colorResource(2131100246),
                        trackColor = colorResource(2131100246).copy(alpha = 0.3f),
                        gapSize = 0.dp,
                        drawStopIndicator = {}
                    )
                    VerticalSpacer(4)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        val status = v.status
                        // Only PausedNetwork gets custom text, and every other status shows its
                        // constant name as it stands, so Queued shows "Queued".
                        val statusText = if (status == VideoStatus.PausedNetwork) "No Internet" else status.name
                        // Text colour by status
                        val statusColor = when (v.status.ordinal) {
                            // Colours are picked by ordinal, so reordering the VideoStatus
                            // constants changes which status gets which colour; ordinals 0 to 6
                            // are covered and any other throws NoWhenBranchMatchedException.
                            0, 1, 5 -> 2131100246
                            2, 4, 6 -> 2131100474
                            3 -> 2131100489
                            else -> throw NoWhenBranchMatchedException()
                        }
                        AppTexts.SecondaryText(statusText, Modifier.fillMaxWidth().weight(1f), 13, color = statusColor)
                    }
                    VerticalSpacer(5)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // NaN progress shows "0 %", which also keeps roundToInt from throwing on
                        // NaN; otherwise 0.456 becomes 45.6 and rounds to "46 %".
                        AppTexts.SecondaryText(
                            if (v.progress.isNaN()) "0 %" else "${(v.progress * 100.0f).roundToInt()} %",
                            fontSize = 13,
                            color = 2131100502
                        )
                        Row {
                            // Play/pause icon by status
                            val icon = when (v.status.ordinal) {
                                // The icon is also chosen by ordinal, with its own grouping that
                                // differs from the text colour groups, and ordinals past 6 throw.
                                0, 4, 5 -> 2131231088
                                1, 6 -> 2131231087
                                2 -> 2131231081
                                3 -> 2131231091
                                else -> throw NoWhenBranchMatchedException()
                            }
                            // Icon tint by status; no tint resource means unspecified colour
                            val tintRes: Int? = when (v.status.ordinal) {
                                // Ordinals 2 and 3 have no tint resource, and the null is later
                                // turned into Color.Unspecified.
                                0, 4, 5 -> 2131100246
                                1, 6 -> 2131099733
                                2, 3 -> null
                                else -> throw NoWhenBranchMatchedException()
                            }
                            // colorResource is called only when a resource id exists, and the null
                            // case becomes Color.Unspecified at the call below.
                            val tint = if (tintRes != null) colorResource(tintRes) else null
                            // The icon only reports the tap with the current item, and the
                            // callback decides whether that pauses or resumes.
                            ClickableIcon(
                                modifier = Modifier.size(32.dp),
                                icon = icon,
                                tint = tint ?: Color.Unspecified,
                                onClick = { onPlayPause(v) }
                            )
                            HorizontalSpacer()
                        }
                    }
                }
            }
        }

        else -> {
            // state and paddingValues must be non-null in this branch, because a null throws
            // before the web view is drawn.
            val s = state!!
            // Box stacks its children, so the download button composed after the Column is drawn
            // on top of the web view.
            Box(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues!!)
                        .background(colorResource(2131099687)),
                    horizontalAlignment = Alignment.Start
                ) {
                    VerticalSpacer(2)
                    // Both values are read from the state's current value, so a new state value
                    // recomposes this block with the new page.
                    val webView = s.value.webView
                    val currentUrl = s.value.currentUrl
                    // URL changes from the web view go to viewModel.onUrlChanged, and viewModel is
                    // dereferenced only when a change arrives.
                    WebViewContent(
                        currentUrl,
                        webView,
                        Modifier.fillMaxSize().weight(1f),
                        { viewModel!!.onUrlChanged(it) }
                    )
                }
                // downloads must be non-null here; one entry in the list enables the button even
                // when the state's flag is false.
                val iconEnabled = downloads!!.value.isNotEmpty() || s.value.iconEnabled
                val showDownloadIcon = s.value.showDownloadIcon
                // A click passes navigator, which may be null, to viewModel.onDownloadClick.
                DownloadFab.Content(showDownloadIcon, iconEnabled, { viewModel!!.onDownloadClick(navigator) })
            }
        }
    }
}
