package mediastore

import com.example.framework.core.models.DownloadsModel
import java.io.File
import kotlinx.coroutines.coroutineScope
import media.MediaType
import mediascan.DownloadListLoader
import mediascan.FileUriResolver

/** Lists a download folder's files of one media kind through [DownloadListLoader]. */
class MediaScannerImpl(private val resolver: FileUriResolver) {
    /**
     * coroutineScope waits for anything the loader starts and rethrows its failure to the caller.
     */
    suspend fun scanFile(type: MediaType, file: File): List<DownloadsModel> = coroutineScope {
        with(DownloadListLoader(file, resolver, type)) { invoke() }
    }
}
