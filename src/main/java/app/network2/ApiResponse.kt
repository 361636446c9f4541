package app.network2

/**
 * State of a load shown on screen or returned by fetch: SuccessResult carries the data.
 */
abstract class ApiResponse {
    open val data: Any?
        get() = null
}
