// Stand-in for androidx.activity.compose's result launcher (androidx.activity can't be had here): the
// launcher is registered with the activity of LocalContext while composed, and hands each result to the
// latest onResult.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

class ManagedActivityResultLauncher<I, O> internal constructor(
    private val activity: ComponentActivity,
    val contract: ActivityResultContract<I, O>,
) : ActivityResultLauncher<I>() {
    internal var onResult: (O) -> Unit = {}
    private var requestCode = -1

    override fun launch(input: I) {
        requestCode = activity.launchForResult(contract.createIntent(activity, input)) { code, data ->
            onResult(contract.parseResult(code, data))
        }
    }

    override fun unregister() {
        activity.forgetResult(requestCode)
    }
}

@Composable
fun <I, O> rememberLauncherForActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit,
): ManagedActivityResultLauncher<I, O> {
    // A context that is not a ComponentActivity throws ClassCastException here; androidx instead
    // reads LocalActivityResultRegistryOwner and throws IllegalStateException when none is
    // provided.
    val activity = LocalContext.current as ComponentActivity
    val currentOnResult = rememberUpdatedState(onResult)
    val launcher = remember(activity, contract) { ManagedActivityResultLauncher(activity, contract) }
    launcher.onResult = { currentOnResult.value(it) }
    DisposableEffect(launcher) { onDispose { launcher.unregister() } }
    return launcher
}
