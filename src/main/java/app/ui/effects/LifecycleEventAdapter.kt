/*
 * Reacts to lifecycle events in one of three ways, chosen by kind. Kind 0 forwards each event to a
 * two-argument function. Kind 1 pushes the event's target state into a HostState and its items.
 * Any other kind toggles a LifecycleStateHolder's stateSaved flag. ScreenEffectLambda's kind 0
 * builds the kind 0 form and registers it as an observer.
 */
package app.ui.effects

import app.collections.toArrayList

class LifecycleEventAdapter(
    val kind: Int,
    val target: Any?
) : androidx.lifecycle.LifecycleEventObserver {
    override fun onStateChanged(
        source: androidx.lifecycle.LifecycleOwner,
        event: androidx.lifecycle.Lifecycle.Event
    ) {
        when (kind) {
            0 -> {
                (target as kotlin.jvm.functions.Function2<androidx.lifecycle.LifecycleOwner, androidx.lifecycle.Lifecycle.Event, Unit>).invoke(source, event)
            }
            1 -> {
                val host = target as app.navhost.HostState
                host.lastTargetState = event.targetState
                // lastTargetState is recorded even without a controller, but the items are updated
                // only once a controller is set.
                if (host.controller != null) {
                    for (item in toArrayList(host.items) as java.util.ArrayList<app.navhost.HostItem>) {
                        item.state = event.targetState
                        item.update()
                    }
                }
            }
            else -> {
                val holder = target as app.lifecycle.LifecycleStateHolder
                // Only start and stop change the flag; every other event leaves it as it was.
                if (event == androidx.lifecycle.Lifecycle.Event.ON_START) {
                    holder.stateSaved = true
                } else if (event == androidx.lifecycle.Lifecycle.Event.ON_STOP) {
                    holder.stateSaved = false
                }
            }
        }
    }
}
