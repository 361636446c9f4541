// Stand-in for Android's ComposeView and the Android composition locals (LocalContext, LocalConfiguration) (the served Compose is the desktop
// build): an Android view that holds a composable; Content() composes it with the activity as LocalContext,
// lifecycle and view-model owner, so a scene of the served Compose can draw it, read its texts and click it.
package androidx.compose.ui.platform

import android.content.Context
import android.content.res.Configuration
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

val LocalContext = staticCompositionLocalOf<Context> { error("CompositionLocal LocalContext not present") }

val LocalConfiguration = staticCompositionLocalOf<Configuration> { error("CompositionLocal LocalConfiguration not present") }

class ComposeView(context: Context) : FrameLayout(context) {
    var content: (@Composable () -> Unit)? = null
        private set

    fun setContent(content: @Composable () -> Unit) {
        this.content = content
    }

    @Composable
    fun Content() {
        // Unlike Android, no LocalView or saved-state owner is provided.
        val locals = mutableListOf<ProvidedValue<*>>(LocalContext provides context, LocalConfiguration provides context.resources.configuration)
        (context as? LifecycleOwner)?.let { locals += LocalLifecycleOwner provides it }
        (context as? ViewModelStoreOwner)?.let { locals += LocalViewModelStoreOwner provides it }
        CompositionLocalProvider(*locals.toTypedArray()) { content?.invoke() }
    }
}
