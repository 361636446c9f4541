package app.stream

/**
 * One segment line of an HLS media playlist, absolute or relative to the playlist's address.
 */
data class StreamLink(val url: String)
