package app.media

import android.os.Environment
import java.io.File
import media.MediaType

/**
 * Where the download folders are: videos under the public Download directory, images under
 * Pictures and audio under Music, each folder by its name.
 */
class DirectoryPathProviderImpl {
    fun getSaveFile(type: MediaType, name: String): File {
        val directory = when (type) {
            MediaType.Video -> Environment.DIRECTORY_DOWNLOADS
            MediaType.Image -> Environment.DIRECTORY_PICTURES
            MediaType.Audio -> Environment.DIRECTORY_MUSIC
        }
        return File(Environment.getExternalStoragePublicDirectory(directory), name)
    }
}
