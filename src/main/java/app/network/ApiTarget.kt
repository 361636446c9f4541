package app.network

/**
 * Addresses of the services the parsers call. Each one is a setting: tests point them at a local
 * server. The code names no address for the TikTok, Twitter/X and Instagram data services, so
 * those start empty and what uses them stays idle until they are set (TikTok and Twitter/X links
 * then go to the video-data API).
 */
object ApiTarget {
    /** TikTok video-data service; the TikTok link is appended to it. */
    var Tiktok: String = ""

    /** Twitter/X status service; the link's "/<user>/status/<id>" path is appended to it. */
    var Twitter: String = ""

    /** Dailymotion site; player metadata is read from "/player/metadata/video/<id>" under it. */
    var Dailymotion: String = "https://www.dailymotion.com"

    /** Generic video-data API that takes the link as the form field "url". */
    var VideoData: String = "https://www.calrania.com/wp-json/aio-dl/video-data"

    /** Instagram site; a link's page and its reel's "/embed/" page are read under it. */
    var Instagram: String = "https://www.instagram.com"

    /**
     * Instagram media API asked by shortcode: the URL-encoded Variables JSON is appended; it
     * answers InstagramData. The code names no address.
     */
    var InstagramApi: String = ""

    /**
     * Instagram data service: the URL-encoded link is appended; it answers InstagramData. The code
     * names no address.
     */
    var InstagramData: String = ""

    /** Facebook site; share pages and "/<user>/videos/<id>/" pages are read under it. */
    var Facebook: String = "https://www.facebook.com"
}
