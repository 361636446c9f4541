package results

/** The answer to the main screen's notification permission request; the app carries on either way. */
class ResultCallback(val kind: Int) : (Boolean) -> Unit {
    /**
     * Granted or denied, nothing changes.
     */
    override fun invoke(granted: Boolean) = Unit
}
