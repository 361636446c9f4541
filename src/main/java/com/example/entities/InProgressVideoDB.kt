package com.example.entities

import androidx.annotation.Keep

/**
 * One row of the in-progress downloads table `InProgressVideoDB`, keyed by downloadId; headers are kept as
 * JSON through converters.StringMapConverter, and status holds a status.VideoStatus name.
 */
@Keep
data class InProgressVideoDB(
    val downloadId: Long,
    val url: String,
    val thumb: String,
    val fileName: String,
    val destinationDirectory: String,
    val mimeType: String,
    val headers: Map<String, String>,
    val showNotification: Boolean,
    val supportChunks: Boolean,
    val status: String,
    val downloadedSize: Long,
    val totalSize: Long
)
