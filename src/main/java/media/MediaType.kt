package media

/**
 * Kind of a downloadable file: the one enum behind Quality, the parsers and the saved-files list.
 */
enum class MediaType {
    Image,
    /**
     * ModeScraper marks its Open Graph result as this kind.
     */
    Video,
    Audio,
}
