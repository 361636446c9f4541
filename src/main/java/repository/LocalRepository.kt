package repository

import android.content.Context

/** Reads what the saved-files list needs from a file on the device. */
interface LocalRepository {
    /** The media duration of the file at [path] in milliseconds, 0 when it can't be read. */
    suspend fun getVideoDuration(path: String, context: Context): Long
}
