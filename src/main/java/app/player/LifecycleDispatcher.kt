/*
 * Reacts to lifecycle events with one of five behaviours chosen by kind; any kind above 3 uses the
 * single-disposable branch. Kind 0 keeps a Boolean state true while paused or destroyed and
 * releases the player on destroy. Kind 1 toggles a keyed ToggleHandler entry on start and stop.
 * Kind 2 links the back-press dispatcher to the activity's back-invoked dispatcher on create.
 * Kinds 3 and up dispose resources when the event given in first arrives. Events a branch does not
 * name are ignored.
 */
package app.player

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import app.compat.CompatHelper
import app.disposables.Disposable
import app.disposables.DisposableState
import app.toggles.ToggleHandler

/**
 * Lifecycle observer shared by several call sites; [kind] selects the behaviour,
 * [first] and [second] hold the values that behaviour works on.
 */
class LifecycleDispatcher(
    private val first: Any,
    private val kind: Int,
    private val second: Any,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                when (event) {
                    // Resume clears the flag and pause sets it, so the state reads true exactly
                    // while the owner is paused or destroyed.
                    Lifecycle.Event.ON_RESUME -> @Suppress("UNCHECKED_CAST") (first as MutableState<Boolean>).value = false
                    Lifecycle.Event.ON_PAUSE -> @Suppress("UNCHECKED_CAST") (first as MutableState<Boolean>).value = true
                    Lifecycle.Event.ON_DESTROY -> {
                        // The flag is set before the player is released, so observers see true by
                        // the time release runs.
                        @Suppress("UNCHECKED_CAST") (first as MutableState<Boolean>).value = true
                        (second as ExoPlayer).release()
                    }
                    else -> {}
                }
            }
            1 -> {
                when (event) {
                    // The key is second. Start passes false and stop passes true, mirroring the
                    // resume and pause pattern of kind 0.
                    Lifecycle.Event.ON_START -> (first as ToggleHandler).update(second as String, false)
                    Lifecycle.Event.ON_STOP -> (first as ToggleHandler).update(second as String, true)
                    else -> {}
                }
            }
            2 -> {
                // Runs only on ON_CREATE, once per owner creation.
                if (event == Lifecycle.Event.ON_CREATE) {
                    val dispatcher = CompatHelper.getBackInvokedDispatcher(second as ComponentActivity)
                    val d = first as OnBackPressedDispatcher
                    d.setOnBackInvokedDispatcher(dispatcher)
                }
            }
            3 -> {
                // first holds the trigger event, for example ON_DESTROY. All other events leave
                // the disposables untouched.
                if (event == first as Lifecycle.Event) {
                    @Suppress("UNCHECKED_CAST")
                    for (disposable in second as List<Disposable>) {
                        // Disposables already in IDLE state are skipped, and each of the others is
                        // disposed in list order.
                        if (disposable.state() != DisposableState.IDLE) {
                            disposable.dispose()
                        }
                    }
                }
            }
            else -> {
                // Same rule as kind 3 but for one Disposable held in second.
                if (event == first as Lifecycle.Event) {
                    val disposable = second as Disposable
                    if (disposable.state() != DisposableState.IDLE) {
                        disposable.dispose()
                    }
                }
            }
        }
    }
}
