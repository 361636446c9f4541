package tracking

/**
 * Why a placement ended without showing its ad, handed to the placement's result callback with false.
 */
enum class TrackingEvent {
    AdNotEnabled,
    AdShownFailed,
    InstantTimeEnd,
    CounterNotReached
}
