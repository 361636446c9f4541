package actions

/** A no-argument action; kind 2 is the splash's click, which has nothing to do. */
class PlainAction(val kind: Int) : () -> Unit {
    /**
     * Does nothing for any kind, and kind is never read.
     */
    override fun invoke() = Unit
}
