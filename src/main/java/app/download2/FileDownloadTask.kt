/*
 * Downloads one file on behalf of a ChunkedDownloader, reading its request, logger, coroutine
 * scope and directory and writing totalBytes and completed back into it. run first asks for the
 * content length. When ranges are supported it downloads chunks concurrently into numbered files
 * and then hands the chunk directory and destination paths to fetchData; otherwise it downloads
 * the whole range straight into the destination file. Cleanup runs only on the normal exit path,
 * and every exception is logged and rethrown.
 */
package app.download2

import android.util.Log
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive

class FileDownloadTask(private val outerClassInstance: ChunkedDownloader) {


    suspend fun run(): Result<Unit> {
        try {

            val destFile = File(outerClassInstance.downloadRequest.directoryPath, outerClassInstance.downloadRequest.fileName)
            destFile.parentFile?.mkdirs()
            outerClassInstance.logger.d("CustomDownloaderImpl", "Start Downloading destFile path=${destFile.path}")
            val deferredChunks = mutableListOf<Deferred<Result<Unit>>>()
            val lengthResult = outerClassInstance.getLength(outerClassInstance.downloadRequest.url)
            lengthResult.exceptionOrNull()?.let { e ->
                throw Exception("Error Getting Length ${e.message}")
            }
            if (lengthResult.isFailure) {
                outerClassInstance.cleanup()
                return Result.success(Unit)
            }
            val lengthData = lengthResult.getOrThrow()
            outerClassInstance.totalBytes = lengthData.second
            outerClassInstance.logger.d("CustomDownloaderImpl", "destFil totalBytesSize= ${outerClassInstance.totalBytes}")

            // Chunking needs all three: supportsRange, the length result's first flag, and a
            // positive size; with totalBytes 0 the single download from 0 to 0 is used.
            if (outerClassInstance.supportsRange && lengthData.first && outerClassInstance.totalBytes > 0) {
                val chunksParts = outerClassInstance.createChunks(outerClassInstance.totalBytes)
                outerClassInstance.logger.d("CustomDownloaderImpl", "Chunks to download = $chunksParts")
                chunksParts.forEachIndexed { index, part ->
                    deferredChunks += outerClassInstance.scope.async {
                        // Chunk names are the index plus the text after the last dot, so index 2
                        // of "video.mp4" gives "2.mp4", and index 2 of "data" gives "2.data".
                        val chunkFilePath = File(outerClassInstance.directory, "${index}.${outerClassInstance.downloadRequest.fileName.substringAfterLast(".")}")
                        chunkFilePath.parentFile?.mkdirs()
                        Log.d("createNewFileIfNotExists", "Chunk destFile path=${chunkFilePath.path} exists= ${chunkFilePath.exists()}")

                        if (!chunkFilePath.exists()) Log.d("createNewFileIfNotExists", "Chunk pth= ${chunkFilePath.createNewFile()}")

                        outerClassInstance.logger.d("CustomDownloaderImpl", "Chunk destFile path=${chunkFilePath.path}")
                        outerClassInstance.downloadRange(part.start, part.end, chunkFilePath)
                        outerClassInstance.logger.d("CustomDownloaderImpl", "Chunk Downloaded")
                        Result.success(Unit)
                    }
                }
                // If any chunk fails, awaitAll throws that chunk's exception, which reaches the
                // generic catch.
                deferredChunks.awaitAll()
                // Throws CancellationException when the downloader's scope was cancelled, so
                // assembly is skipped.
                outerClassInstance.scope.coroutineContext.ensureActive()
                outerClassInstance.logger.d("CustomDownloaderImpl", "All chunks downloaded")
                // While paused, chunk files are not assembled and completed stays false.
                if (!outerClassInstance.paused) {
                    // directory must be non-null here.
                    outerClassInstance.callbackDispatcher.fetchData(outerClassInstance.directory!!.path, destFile.path).getOrThrow()
                    outerClassInstance.completed = true
                }
            } else {
                outerClassInstance.downloadRange(0, outerClassInstance.totalBytes, destFile)
                outerClassInstance.completed = true
            }

            outerClassInstance.cleanup()
            return Result.success(Unit)
        } catch (e: CancellationException) {

            outerClassInstance.logger.d("CustomDownloaderImpl", "Error during download: paused")
            // Rethrowing keeps coroutine cancellation propagating to the caller.
            throw e
        } catch (e: Exception) {
            outerClassInstance.logger.d("CustomDownloaderImpl", "Error during download: ${e.message}")
            throw e
        }

    }
}
