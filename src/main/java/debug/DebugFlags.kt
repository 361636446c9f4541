package debug

/**
 * Whether a full-screen ad is showing: raised when a rewarded ad is about to show, lowered when a
 * full-screen ad finishes; while it is raised a session's load timeout ends nothing.
 */
object DebugFlags {
    @JvmField
    var enabled: Boolean = false

    /** At process start no full-screen ad is showing. */
    @JvmStatic
    fun initialize() {
        // This static state lives for the whole process. Calling initialize lowers any earlier
        // raise.
        enabled = false
    }
}
