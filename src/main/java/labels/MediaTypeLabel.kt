package labels

import media.MediaType

/** The name of a quality's media type, as the quality sheet shows it. */
fun mediaTypeLabel(type: MediaType): String = when (type) {
    // Exhaustive over MediaType, so a new type won't compile until it has a label.
    MediaType.Video -> "Video"
    MediaType.Audio -> "Audio"
    MediaType.Image -> "Image"
}
