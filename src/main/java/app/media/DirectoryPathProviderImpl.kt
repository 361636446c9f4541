package app.media

import android.content.Context
import android.os.Environment
import java.io.File
import media.MediaType

/**
 * Where the download folders are: videos under the public Download directory, images under
 * Pictures and audio under Music, each folder by its name; the private folder (the vault) is in the
 * app's own storage, out of other apps' and the media library's sight.
 */
class DirectoryPathProviderImpl(private val context: Context) {
    fun getSaveFile(type: MediaType, name: String): File {
        val directory = when (type) {
            MediaType.Video -> Environment.DIRECTORY_DOWNLOADS
            MediaType.Image -> Environment.DIRECTORY_PICTURES
            MediaType.Audio -> Environment.DIRECTORY_MUSIC
        }
        // Only builds the path: neither the public directory nor the file is created here, and a
        // name holding a separator points into a subfolder.
        return File(Environment.getExternalStoragePublicDirectory(directory), name)
    }

    /**
     * Under filesDir, so it goes with the app's data; the folder is not created here.
     */
    fun getPrivateDirectory(): File = File(context.filesDir, "Private")
}
