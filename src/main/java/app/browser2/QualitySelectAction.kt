/*
 * Handles a tap on one quality option of a video bottom sheet. It writes the quality's media-type
 * label and possibly its URL into state shared with the sheet header, then reports a SelectQuality
 * event carrying the model id and the chosen quality.
 */
package app.browser2

import androidx.compose.runtime.MutableState
import com.cynero.domain.models.Quality
import com.cynero.domain.models.VideoModel
import com.cynero.presentation.screens.web_view_screen.BottomSheetEvents
import com.cynero.presentation.screens.web_view_screen.BottomSheetEvents.SelectQuality
import labels.mediaTypeLabel

class QualitySelectAction(
    private val quality: Quality,
    private val model: VideoModel,
    private val onSelect: (BottomSheetEvents) -> Unit,
    private val mediaTypeState: MutableState<String?>,
    private val urlState: MutableState<String?>
) : () -> Unit {

    override fun invoke() {
        val btnTitle = mediaTypeLabel(quality.mediaType)
        mediaTypeState.value = btnTitle
        val combineState = urlState.value == quality.url

        // The URL changes only when it differs from the current one and the model is not an
        // all-videos model; when it already equals quality.url, the write is skipped.
        if (!combineState && !model.isAllVideos()) {
            urlState.value = quality.url
        }

        onSelect(SelectQuality(model.id, quality))
    }
}
