package lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Hands each lifecycle event of [owner] (the screen's own when null) to [onEvent] while this is in the
 * composition; an observer added later still receives the events up to the current state.
 */
@Composable
fun ObserveLifecycle(owner: LifecycleOwner?, onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit) {
    val lifecycleOwner = owner ?: LocalLifecycleOwner.current
    // The observer always calls the latest onEvent, so a new lambda doesn't re-register it.
    val currentOnEvent = rememberUpdatedState(onEvent)
    // Keyed on the owner: a new owner removes the old observer and observes the new lifecycle.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { source, event -> currentOnEvent.value(source, event) }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
