package download2

import android.util.Log
import network.FileDownloader

data class DownloadRequest(
    val url: String,
    val fileName: String,
    val directoryPath: String,
    val mimeType: String,
    val headers: Map<*, *>,
    val showNotification: Boolean,
) {
    /**
     * The printed class name differs from DownloadRequest, and the headers map is printed in full.
     */
    override fun toString(): String =
        "CustomDownloaderModel(url=" + url + ", fileName=" + fileName + ", directoryPath=" + directoryPath +
            ", mimeType=" + mimeType + ", headers=" + headers + ", showNotification=" + showNotification + ")"

    /**
     * Hands the request to the downloader (the download-request role of
     * app.download.request.ListenerSet, whose other roles are library copies); returns the download id.
     */
    suspend fun startDownloading(downloader: FileDownloader, supportChunks: Boolean, thumb: String = ""): Long {
        Log.d("cvv", "startDownloading init url=" + url)
        return downloader.download(url, fileName, directoryPath, mimeType, headers, showNotification, supportChunks, thumb)
    }
}
