package android.support.v4.media.session

import androidx.compose.runtime.Composable

/**
 * The browser's floating download button, as ProgressItemContent's web-view body calls it. Its smallest
 * version, so that the in-progress row can be built; nothing draws the web-view body that calls it.
 */
object DownloadFab {
    /**
     * Draws nothing, and show, enabled and onClick are never read.
     */
    @Composable
    fun Content(show: Boolean, enabled: Boolean, onClick: () -> Unit) {}
}
