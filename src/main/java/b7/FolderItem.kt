package b7

/**
 * The download folders the saved screen lists: one per social site the app has a shortcut for, and
 * the app's own folder for everything else. [folderId] is the name shown and the folder's directory
 * name ([fileName]) under each media kind's storage directory.
 */
enum class FolderItem(val folderId: String) {
    Facebook("Facebook"),
    Instagram("Instagram"),
    X("X"),
    TikTok("TikTok"),
    /**
     * The space is part of the directory name, so changing folderId changes the directory used.
     */
    VideoDownloader("Video Downloader");

    val fileName: String get() = folderId
}
