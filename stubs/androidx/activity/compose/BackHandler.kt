// Stand-in for androidx.activity.compose's BackHandler (androidx.activity can't be had here): while
// composed and enabled, Back runs onBack instead of the activity's own Back.
package androidx.activity.compose

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    val currentOnBack = rememberUpdatedState(onBack)
    val callback = remember {
        object : OnBackPressedCallback(enabled) {
            override fun handleOnBackPressed() = currentOnBack.value()
        }
    }
    SideEffect { callback.isEnabled = enabled }
    val dispatcher = (LocalContext.current as OnBackPressedDispatcherOwner).onBackPressedDispatcher
    DisposableEffect(dispatcher) {
        // Added without a lifecycle owner, unlike the real BackHandler.
        dispatcher.addCallback(callback)
        onDispose { callback.remove() }
    }
}
