/*
 * Holds the downloads folder screen's video result, which starts as a loading result.
 */
package com.cynero.presentation.screens.downloads_folder_screen

import androidx.annotation.Keep
import app.network2.ApiResponse
import app.network2.LoadingResult

@Keep
data class DownloadsFolderState(
    val folderVideos: ApiResponse = LoadingResult(),
)
