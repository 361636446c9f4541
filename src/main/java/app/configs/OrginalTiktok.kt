/*
 * Reads Dailymotion player metadata with makeNetworkRequest and turns it into a ParsedVideo. A
 * failed request, data of another type or a missing auto stream gives null. The m3u8 parser
 * expands the master playlist into qualities, which go out with the title and the largest
 * thumbnail listed.
 */
package app.configs

import app.network.ApiSuccess
import app.network4.makeNetworkRequest
import com.cynero.url_parser.impls.meta_data_links.dailymotion.models.DailyMotionMetaData
import com.cynero.url_parser.models.ParsedQuality
import com.cynero.url_parser.models.ParsedVideo
import media.MediaType
import parsers.ParserConfig
import parsers.UrlParser

/**
 * Dailymotion player-metadata links: the HLS master playlist of qualities.auto, expanded into its
 * variants (the playlist itself when it lists none).
 */
class OrginalTiktok : ParserConfig {
    override suspend fun scrape(url: String, parser: UrlParser): ParsedVideo? {
        val result = makeNetworkRequest(url) as? ApiSuccess<*> ?: return null
        val metaData = result.data as? DailyMotionMetaData ?: return null
        val master = metaData.qualities?.auto?.firstOrNull()?.url ?: return null
        // When the playlist yields no variants, the master address itself becomes the only
        // quality, labelled Auto.
        val qualities = parser.m3u8Parser.getM3u8Streams(master)
            .ifEmpty { listOf(ParsedQuality(master, "Auto", null, MediaType.Video)) }
        // The first size present wins: 720, then 480, 360 and 240.
        val thumbnail = metaData.thumbnails?.run { `720` ?: `480` ?: `360` ?: `240` }
        return ParsedVideo(metaData.title, thumbnail, qualities)
    }
}
