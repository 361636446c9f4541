package permission

/** How a request on a download ended. */
enum class ResultKind {
    /**
     * Only two outcomes exist.
     */
    Granted,
    Denied,
}
