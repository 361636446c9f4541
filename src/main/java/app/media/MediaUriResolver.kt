/*
 * Maps a path string to a content Uri by its ending: names ending in mp4 use the video lookup, mp3
 * the audio lookup, and anything else the image lookup, each on the IO dispatcher.
 */
package app.media

import android.content.Context
import android.net.Uri
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MediaUriResolver {
    @JvmStatic
    suspend fun resolveUri(url: String, context: Context): Uri? {
        val contentResolver = context.contentResolver
        // The match is case-sensitive and needs no dot, so "clip.MP4" goes to the image lookup.
        return if (url.endsWith("mp4", false)) {
            Log.d("cvv", "getVideoActualUri:$url")
            withContext(Dispatchers.IO) { url.getVideoActualUri(contentResolver) }
        } else if (url.endsWith("mp3", false)) {
            withContext(Dispatchers.IO) { url.getAudioActualUri(contentResolver) }
        } else {
            withContext(Dispatchers.IO) { url.getImageActualUri(contentResolver) }
        }
    }
}
