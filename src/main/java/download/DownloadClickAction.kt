package download

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cynero.domain.models.VideoModel
import com.cynero.presentation.screens.web_view_screen.BottomSheetEvents
import com.google.accompanist.permissions.MultiplePermissionsState

/**
 * The quality sheet's Download: downloads [model] in its selected quality (the first one when none was
 * picked). Without the permissions, the video's id waits in [pendingId] while they are asked for;
 * DownloadRequestCoroutine sends it once they are granted.
 */
class DownloadClickAction(
    private val permissions: MultiplePermissionsState,
    private val onEvents: (BottomSheetEvents) -> Unit,
    private val model: VideoModel,
    private val context: Context,
    private val pendingId: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        val qualities = model.qualities.orEmpty()
        // The first quality is picked before the permission check, so it holds while permissions
        // are asked for. An empty list picks nothing.
        if (qualities.none { it.isSelected } && qualities.isNotEmpty()) {
            onEvents(BottomSheetEvents.SelectQuality(model.id, qualities.first()))
        }
        if (permissions.allPermissionsGranted) {
            onEvents(BottomSheetEvents.OnDownload(model.id))
        } else {
            // The id is stored before the request launches, so it is already in place when the
            // grant arrives.
            pendingId.value = model.id
            permissions.launchMultiplePermissionRequest()
        }
    }
}
