package events

/** One-time events of the main-screen view model to its screen. */
sealed class ScreenEvent {
    /** The link gave no video: the sheet was closed and the screen tells the user. */
    data object Observe : ScreenEvent()
}
