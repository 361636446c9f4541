package download2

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
}
