package com.example.framework.core.models

/** A folder card: its id (the name shown), the first file's path for the thumbnail, and its files. */
data class DownloadsFolderModel(
    val folderId: String,
    val firstFilePath: String,
    val files: List<DownloadsModel>,
)
