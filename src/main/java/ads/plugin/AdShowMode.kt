package ads.plugin

/**
 * How AdLauncher treats a slot that has no ad yet: ShowNow never waits, ShowIfAvailable waits only for
 * a request already in flight, LoadAndShow waits for any slot whose ad has not loaded.
 */
enum class AdShowMode {
    ShowNow,
    ShowIfAvailable,
    /**
     * The only mode that waits even when no request is in flight.
     */
    LoadAndShow
}
