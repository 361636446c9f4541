package app.media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mediastore.MediaScannerImpl
import saverequest.SaveRequest
import savetypes.SaveMediaType

class SaveImageJob(
    val repository: MediaSaveRepository,
    val request: SaveRequest
) {
    /**
     * Resolves the image save file from the request name, then scans it on the IO dispatcher; both
     * repository members must be the Impl types or the casts throw.
     */
    suspend fun save(): Any? {
        val mediaScanner = repository.mediaScanner
        val directoryPathProvider = repository.directoryPathProvider
        val type = SaveMediaType.Image
        val imageFile = (directoryPathProvider as DirectoryPathProviderImpl).getSaveFile(
            type,
            request.fileName
        )
        val scanner = mediaScanner as MediaScannerImpl
        return withContext(Dispatchers.IO) {
            scanner.scanFile(type, imageFile)
        }
    }
}
