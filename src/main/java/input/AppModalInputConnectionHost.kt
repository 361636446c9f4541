package input

/**
 * What the process-lifecycle holder runs when the app comes to the foreground: [launcher] acts on the
 * current activity, [attachStatus] tells whether an activity is attached.
 */
class AppModalInputConnectionHost(
    val launcher: () -> Unit,
    val attachStatus: () -> Boolean,
)
