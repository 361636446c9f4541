package usecase

/**
 * Tells whether a link belongs to a site the parsers handle.
 */
interface UrlChecker {
    /**
     * This call is not suspending, so it can be made outside a coroutine.
     */
    fun isSupportedUrl(url: String): Boolean
}
