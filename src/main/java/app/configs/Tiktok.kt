/*
 * Turns a TikTok link into a ParsedVideo through TiktokFetcher. An unset ApiTarget.Tiktok, a
 * failed fetch or a response without data gives null. Otherwise it returns up to three qualities,
 * in the order HD, SD, Audio.
 */
package app.configs

import app.network.ApiSuccess
import app.network.ApiTarget
import app.network3.TiktokFetcher
import com.cynero.url_parser.models.ParsedQuality
import com.cynero.url_parser.models.ParsedVideo
import media.MediaType
import parsers.ParserConfig
import parsers.UrlParser
import com.cynero.url_parser.impls.main_sites.tiktok.Tiktok as TiktokResponse

/**
 * TikTok links through the TikTok video-data service (ApiTarget.Tiktok): the HD and the plain
 * file, then the sound.
 */
class Tiktok : ParserConfig {
    override suspend fun scrape(url: String, parser: UrlParser): ParsedVideo? {
        if (ApiTarget.Tiktok.isEmpty()) return null
        val result = TiktokFetcher(url).fetch() as? ApiSuccess<*> ?: return null
        val video = (result.data as? TiktokResponse)?.data ?: return null
        // listOfNotNull drops each missing address, so a video with only play and musicInfo.play
        // gives [SD, Audio].
        val qualities = listOfNotNull(
            video.hdplay?.let { ParsedQuality(it, "HD", video.hdSize, MediaType.Video) },
            video.play?.let { ParsedQuality(it, "SD", video.size, MediaType.Video) },
            video.musicInfo?.play?.let { ParsedQuality(it, "Audio", null, MediaType.Audio) },
        )
        return ParsedVideo(video.title, video.cover, qualities)
    }
}
