package media

// The smallest media.MediaType the main screen's state needs (the link parsing brings the full one):
// what a found quality holds.
enum class MediaType {
    Image,
    Video,
    Audio,
}
