package app.network2

/** A load still running. */
class LoadingResult : ApiResponse()
