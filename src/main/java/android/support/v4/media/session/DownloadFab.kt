package android.support.v4.media.session

import androidx.compose.runtime.Composable

/**
 * The browser's floating download button, as ProgressItemContent's web-view body calls it. Its smallest
 * version, so that the in-progress row can be built; the browser's issue replaces it.
 */
object b_2 {
    @Composable
    fun b(show: Boolean, enabled: Boolean, onClick: () -> Unit) {}
}
