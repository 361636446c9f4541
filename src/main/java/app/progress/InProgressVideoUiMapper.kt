/*
 * Turns a stored in-progress download into the row model that the progress list shows.
 */
package app.progress

import com.example.domain.managers.progress_manager.InProgressVideoUi
import com.example.entities.InProgressVideoDB
import status.VideoStatus

/**
 * Progress is a Float fraction: downloadedSize 50 of totalSize 200 gives 0.25. The id is the
 * download id as text.
 */
fun InProgressVideoDB.toUiModel(): InProgressVideoUi = InProgressVideoUi(
    id = downloadId.toString(),
    url = url,
    thumb = thumb,
    fileName = fileName,
    progress = downloadedSize.toFloat() / totalSize,
    downloadedSize = downloadedSize,
    totalSize = totalSize,
    status = VideoStatus.valueOf(status),
)
