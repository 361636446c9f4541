package app.download

/**
 * What a [app.download2.MediaProgress] reports: bytes (or segments) arriving, or the failure that
 * stopped them.
 */
enum class DownStatus {
    /**
     * This is also sent after each finished segment, not only while bytes arrive.
     */
    Downloading,
    Failed,
}
