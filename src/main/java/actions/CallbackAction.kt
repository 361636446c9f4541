package actions

/** A click that runs the callback it was built around (every kind does the same). */
class CallbackAction(val callback: () -> Unit, val kind: Int) : () -> Unit {
    override fun invoke() {
        // kind is never read, so every instance only forwards to callback.
        callback()
    }
}
