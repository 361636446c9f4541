// Stand-in for androidx.media3.common.MediaItem (Media3 is not served here): one playlist entry, by uri.
package androidx.media3.common

import android.net.Uri

class MediaItem private constructor(val uri: Uri?) {
    class Builder {
        private var uri: Uri? = null

        fun setUri(uri: Uri?): Builder = apply { this.uri = uri }

        fun build(): MediaItem = MediaItem(uri)
    }
}
