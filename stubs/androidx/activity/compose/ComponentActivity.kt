// Stand-in for androidx.activity.compose.setContent: puts a ComposeView holding the content in the
// activity's window, as Android does; the view composes it with the served Compose build.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.platform.ComposeView

/**
 * parent is ignored here; the real call composes under it.
 */
fun ComponentActivity.setContent(parent: CompositionContext? = null, content: @Composable () -> Unit) {
    val view = ComposeView(this)
    view.setContent(content)
    setContentView(view)
}
