package actions

/** A dialog button's click: runs the callback it wraps (every tag does the same). */
class WrappedAction(val action: () -> Unit, val tag: Int) : () -> Unit {
    /**
     * tag is never read, so the click only runs action.
     */
    override fun invoke() = action()
}
