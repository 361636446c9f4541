/*
 * Loads every entry of a directory as a DownloadsModel, with one async child per file started in
 * the caller's scope. It then keeps images, and other items only if their duration is positive.
 * The result is sorted newest first.
 */
package mediascan

import com.example.framework.core.models.DownloadsModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import media.MediaType

class DownloadListLoader(
    private val directory: File,
    private val resolver: FileUriResolver,
    private val mediaType: MediaType
) {

    suspend operator fun CoroutineScope.invoke(): List<DownloadsModel> {
        // A directory that cannot be listed gives an empty result.
        val files = directory.listFiles().orEmpty()

        val items = files.map { file ->
            async {
                DownloadItemLoader(resolver, file, mediaType).load()
            }
        }.awaitAll()

        // Videos and audio whose durationLong is 0 or below are dropped; images have no duration.
        return items
            .filter { it.durationLong > 0 || mediaType == MediaType.Image }
            .sortedWith(compareByDescending { it.lastModified })
    }
}
