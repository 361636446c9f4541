package app.network

/**
 * Addresses of the services the parsers call. Each one is a setting: tests point them at a local
 * server. The code names no address for the TikTok and Twitter/X services, so those start empty
 * and their parsers stay idle (the links then go to the video-data API) until they are set.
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
}
