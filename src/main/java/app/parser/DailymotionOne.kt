package app.parser

import app.configs.OrginalTiktok
import app.network.ApiTarget
import com.cynero.url_parser.models.ParsedVideo
import parsers.ParserConfig
import parsers.UrlParser

/**
 * Dailymotion video pages: reads the video's player metadata (under ApiTarget.Dailymotion)
 * through metaData.
 */
class DailymotionOne(val metaData: OrginalTiktok) : ParserConfig {
    override suspend fun scrape(url: String, parser: UrlParser): ParsedVideo? {
        val id = url.substringAfter("dailymotion.com/video/").substringBefore("?").substringBefore("/")
        return metaData.scrape(ApiTarget.Dailymotion + "/player/metadata/video/" + id, parser)
    }
}
