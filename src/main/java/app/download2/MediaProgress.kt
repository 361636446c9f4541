/*
 * Snapshot of a download's status, bytes done, total bytes and any error.
 */
package app.download2

import app.download.DownStatus

data class MediaProgress(
    val downStatus: DownStatus,
    val downSize: Long,
    val totalSize: Long,
    val exc: Exception?
)
