package app.network2

/** Nothing asked for yet. */
class Idle : ApiResponse()
