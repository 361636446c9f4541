package repository

import android.net.Uri

/** Hands out content uris for the app's files, for other apps to open (share). */
interface ImageRepository {
    fun toContentUri(path: String): Uri
}
