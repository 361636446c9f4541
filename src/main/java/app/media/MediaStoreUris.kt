package app.media

import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** The MediaStore content uri of the video at this path; null when MediaStore has no row for it. */
@Suppress("UNCHECKED_CAST")
suspend fun String.getVideoActualUri(contentResolver: ContentResolver): Uri? =
    coroutineScope(VideoUriQuery(contentResolver, this, null) as suspend CoroutineScope.() -> Uri?)

/** The same for an image. */
@Suppress("UNCHECKED_CAST")
suspend fun String.getImageActualUri(contentResolver: ContentResolver): Uri? =
    coroutineScope(ImageUriQuery(contentResolver, this, null) as suspend CoroutineScope.() -> Uri?)

/** The same for an audio file. */
fun String.getAudioActualUri(contentResolver: ContentResolver): Uri? {
    // From API 29 the external volume is named through getContentUri; older releases use the fixed
    // constant.
    val collection = if (Build.VERSION.SDK_INT >= 29) {
        MediaStore.Audio.Media.getContentUri("external")
    } else {
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    }
    // Matches the _data column exactly against this path; a null cursor or no row gives null, and
    // use closes the cursor either way.
    return contentResolver.query(collection, arrayOf("_id"), "_data = ?", arrayOf(this), null)?.use { cursor ->
        if (!cursor.moveToFirst()) return@use null
        val id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
        // The id is appended to EXTERNAL_CONTENT_URI, whichever collection was queried.
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(id.toString()).build()
    }
}
