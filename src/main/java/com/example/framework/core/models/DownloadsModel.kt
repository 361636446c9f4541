package com.example.framework.core.models

import android.net.Uri
import media.MediaType

/**
 * One downloaded file as the saved screens show it: where it is, its content or file uri, size and
 * duration (raw and formatted), when it was last changed, its kind and the folder it is listed under.
 */
data class DownloadsModel(
    val title: String,
    val path: String,
    val uri: Uri,
    val size: Long,
    val durationLong: Long,
    val lastModified: Long,
    val formattedSize: String,
    val formattedDuration: String,
    val mediaType: MediaType,
    val folderId: String,
)
