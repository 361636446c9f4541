package navigation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import input.AppModalInputConnectionHost

/**
 * Observes the process lifecycle: each time the app comes to the foreground with an activity attached,
 * it runs the input host's launcher.
 */
object NavigationHolder : DefaultLifecycleObserver {
    var inputHost: AppModalInputConnectionHost? = null

    override fun onStart(owner: LifecycleOwner) {
        // Nothing runs until a host is set.
        val host = inputHost ?: return
        // The launcher runs only while the host reports itself attached.
        if (host.attachStatus()) host.launcher()
    }
}
