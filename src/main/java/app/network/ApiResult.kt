package app.network

/**
 * Outcome of a scraper request: ApiSuccess carries the decoded data, ErrorResult carries none.
 */
sealed class ApiResult {
    /**
     * Null unless overridden; ApiSuccess may itself carry null, so test the type, not data.
     */
    open val data: Any?
        get() = null
}
