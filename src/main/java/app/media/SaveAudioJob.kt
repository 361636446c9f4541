/*
 * Resolves the audio save file for the request's file name and has the media scanner index it,
 * returning the resulting DownloadsModel list. Both collaborators come from repository, whose
 * implementations must be DirectoryPathProviderImpl and MediaScannerImpl, or the casts throw
 * ClassCastException.
 */
package app.media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import b7.FolderItem
import com.example.framework.core.models.DownloadsModel
import media.MediaType
import mediastore.MediaScannerImpl

class SaveAudioJob(
    val repository: DownloadsRepository,
    val request: FolderItem
) {
    suspend fun save(): List<DownloadsModel> {
        val mediaScanner = repository.mediaScanner
        val directoryPathProvider = repository.directoryPathProvider
        val type = MediaType.Audio
        val audioFile = (directoryPathProvider as DirectoryPathProviderImpl).getSaveFile(
            type,
            request.fileName
        )
        val scanner = mediaScanner as MediaScannerImpl
        // Only the scan is moved to the IO dispatcher; the file lookup above runs on the caller's
        // dispatcher.
        return withContext(Dispatchers.IO) {
            scanner.scanFile(type, audioFile)
        }
    }
}
