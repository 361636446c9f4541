// Stand-in for Compose's androidx.compose.ui.viewinterop.AndroidView (Android-only Compose; the served Compose
// is the desktop build): builds the view once with LocalContext, runs update on each composition, and keeps
// the view in the activity's content view while composed, as Android does; its place in the Compose layout
// is an empty box of the given modifier.
package androidx.compose.ui.viewinterop

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

val NoOpUpdate: View.() -> Unit = {}

@Composable
fun <T : View> AndroidView(factory: (Context) -> T, modifier: Modifier = Modifier, update: (T) -> Unit = NoOpUpdate) {
    val context = LocalContext.current
    val view = remember { factory(context) }
    SideEffect { update(view) }
    DisposableEffect(view) {
        val host = (context as? Activity)?.findViewById<ViewGroup>(android.R.id.content)
        host?.addView(view)
        onDispose { host?.removeView(view) }
    }
    Box(modifier)
}
