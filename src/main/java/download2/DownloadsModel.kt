package download2

import android.os.Environment
import java.io.File

/**
 * The places downloads can go: a "Video Downloader" folder in one of the shared storage directories.
 * The settings save the chosen entry's [title].
 */
enum class DownloadsModel(val title: String, private val directory: String) {
    Download("Download", Environment.DIRECTORY_DOWNLOADS),
    Movies("Movies", Environment.DIRECTORY_MOVIES),
    DCIM("DCIM", Environment.DIRECTORY_DCIM);

    /**
     * Built on each read and never created here. The directory may not exist yet.
     */
    val folder: File
        get() = File(Environment.getExternalStoragePublicDirectory(directory), "Video Downloader")

    companion object {
        /** The entry saved under [title]; the Download folder when none (or an unknown one) is saved. */
        fun of(title: String?): DownloadsModel = entries.firstOrNull { it.title == title } ?: Download
    }
}
