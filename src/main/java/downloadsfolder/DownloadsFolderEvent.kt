/*
 * Defines the four requests the folder screen sends to onEvent: load a folder by name, share,
 * delete, or move one download to private. Sharing alone carries a Context, which its handler
 * passes to ActionLambda.
 */
package downloadsfolder

import android.content.Context
import com.example.framework.core.models.DownloadsModel

/** What the folder screen asks of [DownloadsFolderViewModel]. */
sealed interface DownloadsFolderEvent {
    data class OnLoadFolderVideos(val folderName: String) : DownloadsFolderEvent
    data class OnShareDownload(val context: Context, val download: DownloadsModel) : DownloadsFolderEvent
    data class OnDeleteDownload(val download: DownloadsModel) : DownloadsFolderEvent
    data class OnMoveToPrivateDownload(val download: DownloadsModel) : DownloadsFolderEvent
}
