/*
 * Builds the content of a video bottom sheet from the first video in the list. While the list is
 * empty it shows a progress placeholder instead. Two remembered states, the media-type label and
 * the header's selected URL or thumbnail, are created here and passed to both the header and the
 * quality grid, so a choice made in the grid shows up in the header. Action buttons get remembered
 * click handlers, and the download handler also receives the caller's selectedUrlState.
 */
package app.browser2

import actions.EventAction
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.cynero.domain.models.VideoModel
import com.cynero.presentation.screens.web_view_screen.BottomSheetEvents
import com.google.accompanist.permissions.MultiplePermissionsState
import components.SheetActionButtons
import components.SheetHeader
import dimens.scaledDp
import download.DownloadClickAction
import labels.mediaTypeLabel
import lambdas.GridContent
import spacing.VerticalSpacer

@Composable
fun VideoBottomSheetContent(
    videos: List<VideoModel>,
    onEvents: (BottomSheetEvents) -> Unit,
    sourceProvider: MultiplePermissionsState,
    context: Context,
    selectedUrlState: MutableState<String?>
) {

    // Only the first video is shown; any further entries in the list are ignored.
    val model = videos.firstOrNull()
    if (model != null) {
        // The label comes from the first quality's media type, and falls back to "Video" when
        // there are no qualities or that quality has no media type.
        val defaultMediaType = remember {
            mutableStateOf<String?>(model.qualities?.firstOrNull()?.mediaType?.let { mediaTypeLabel(it) } ?: "Video")
        }

        // The header starts with the thumbnail, or the first quality's URL if there is no
        // thumbnail. Because remember has no keys, a new model at this position does not reset
        // these values.
        val selectedTitle = remember {
            mutableStateOf<String?>(model.thumbnail ?: model.qualities?.firstOrNull()?.url)
        }

        Column(
            modifier = Modifier.background(colorResource(2131100523), RectangleShape),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SheetHeader(model.title, defaultMediaType.value, selectedTitle.value)
            VerticalSpacer()
            // Keyed on model and onEvents so the grid builder is rebuilt only when they change.
            // The last argument, 3, is passed alongside the grid's fixed three columns.
            val gridContent = remember(model, onEvents) {
                GridContent(model, onEvents, defaultMediaType, selectedTitle, 3)
            }
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.padding(horizontal = scaledDp(8)),
                verticalArrangement = Arrangement.spacedBy(scaledDp(1)),
                content = gridContent
            )
            VerticalSpacer(20)
            // Remembered on onEvents so the buttons keep the same handler across recompositions.
            val eventAction = remember(onEvents) { EventAction(6, onEvents) }
            // The handler is rebuilt when the permission state, callback, model or context
            // changes.
            val downloadAction = remember(sourceProvider, onEvents, model, context) {
                DownloadClickAction(sourceProvider, onEvents, model, context, selectedUrlState)
            }
            SheetActionButtons(eventAction, downloadAction)
            VerticalSpacer(10)
        }
    } else {
        // Loading placeholder while no video is available yet
        Column(
            modifier = Modifier
                .background(colorResource(2131100523), RectangleShape)
                .fillMaxWidth()
                .height(scaledDp(100)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(color = colorResource(2131100246))
            VerticalSpacer(5)
            com.bumptech.glide.AppTexts.BodyText(stringResource(2131886447))
        }
    }
}
