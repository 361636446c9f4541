package callback

/**
 * Told how showing one full-screen ad went.
 */
interface AdCallbacks {
    /**
     * Load, open and show-failure take a ref that may be null; click and dismiss always take the
     * ad key.
     */
    fun onAdLoaded(ref: String?)
    fun onAdOpened(ref: String?)
    fun onAdShowFailed(ref: String?)
    fun onAdClicked(adKey: String)
    fun onAdDismissed(adKey: String, completed: Boolean, skipped: Boolean)
}
