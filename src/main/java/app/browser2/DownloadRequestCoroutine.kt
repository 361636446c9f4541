/*
 * Runs as a suspend block given a CoroutineScope, and decides whether a remembered download URL
 * goes to the bottom-sheet callback as an OnDownload event once permission states can be read. It
 * shares the pendingUrl state with its caller and resets it after checking, so each pending URL is
 * acted on at most once.
 */
package app.browser2

import androidx.compose.runtime.MutableState
import com.cynero.presentation.screens.web_view_screen.BottomSheetEvents
import com.cynero.presentation.screens.web_view_screen.BottomSheetEvents.OnDownload
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.isGranted
import kotlinx.coroutines.CoroutineScope

class DownloadRequestCoroutine(
    private val sources: MultiplePermissionsState,
    private val onDownload: (BottomSheetEvents) -> Unit,
    private val pendingUrl: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null pending URL means no download was requested, so nothing is checked and the state
        // is left as it is.
        if (pendingUrl.value != null) {
            // The pending download only starts when every entry passes the check; it is cleared either way
            val allReady = sources.permissions.all { it.status.isGranted }
            if (allReady) {
                onDownload(OnDownload(pendingUrl.value!!))
            }
            pendingUrl.value = null
        }
    }
}
