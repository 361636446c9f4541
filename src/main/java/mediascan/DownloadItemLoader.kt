package mediascan

import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log
import com.example.framework.core.models.DownloadsModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import media.MediaType

class DownloadItemLoader(
    private val resolver: FileUriResolver,
    private val file: File,
    private val mediaType: MediaType,
) {

    suspend fun load(): DownloadsModel {
        val context = resolver.context
        val path = file.path

        // A failed duration lookup counts as 0 ms and is shown as "00:00".
        val duration = try {
            withContext(Dispatchers.IO) { resolver.config.getVideoDuration(path, context) }
        } catch (e: Exception) {
            0L
        }

        var uri = resolver.pathResolver.getUri(path, context)
        Log.d("cvrrr", "Get uri from simple= $uri")
        // When no uri is known yet, suspend until the scan finishes and UriLoader resumes with a
        // second lookup, which may still return null.
        if (uri == null) {
            val mimeType = when (mediaType) {
                MediaType.Image -> "image/*"
                MediaType.Video -> "video/*"
                MediaType.Audio -> "audio/*"
            }
            // Let the media scanner index the file, then look the uri up again
            uri = suspendCancellableCoroutine<Uri?> { continuation ->
                MediaScannerConnection.scanFile(context, arrayOf(path), arrayOf(mimeType)) { _, _ ->
                    resolver.scope.launch { UriLoader(resolver, path, continuation)() }
                }
            }
            Log.d("cvrrr", "Get uri from mediacanneer= $uri")
        }

        // If both lookups give null, the raw file path is parsed as the uri.
        return DownloadsModel(
            file.name,
            path,
            uri ?: Uri.parse(file.path),
            file.length(),
            duration,
            file.lastModified(),
            android.text.format.Formatter.formatFileSize(context, file.length()),
            convertDuration(duration),
            mediaType,
            "",
        )
    }

    /**
     * Example: 3,725,000 ms gives "01:02:05" and 65,000 ms gives "01:05". Hours are not wrapped,
     * so 360,000,000 ms gives "100:00:00".
     */
    private fun convertDuration(milliseconds: Long): String {
        var seconds = milliseconds / 1000
        var minutes = seconds / 60
        val hours = minutes / 60

        seconds %= 60
        minutes %= 60

        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

}
