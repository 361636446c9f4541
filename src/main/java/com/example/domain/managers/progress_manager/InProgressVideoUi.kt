package com.example.domain.managers.progress_manager

import status.VideoStatus

/**
 * One download in progress as the lists show it; id is the downloadId as text and progress runs
 * from 0 to 1.
 */
data class InProgressVideoUi(
    val id: String,
    val url: String,
    val thumb: String,
    val fileName: String,
    val progress: Float,
    val downloadedSize: Long,
    val totalSize: Long,
    val status: VideoStatus,
)
