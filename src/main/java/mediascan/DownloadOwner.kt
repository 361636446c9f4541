package mediascan

import android.content.Context
import network.DownloadNotifications
import store.ProgressStore

/**
 * What cancelling a download reaches: the app, the downloads in progress and their notifications
 * (network.FileDownloader is the owner).
 */
interface DownloadOwner {
    /**
     * FileDownloader supplies all three from its constructor.
     */
    val context: Context
    val progressStore: ProgressStore
    val notifications: DownloadNotifications
}
