/*
 * Picks parser configurations for a link and turns a generic reply into a ParsedVideo.
 * getParserConfigs tests the url against fixed substrings in order and returns the first matching
 * group, which pairs a config list with a label. scrapeLink shares no state with it and reads only
 * the data it is given.
 */
package app.urlparser

import android.util.Log
import app.api.CalraNiaApi
import app.configs.AbpOrginal
import app.configs.BrazerOnly
import app.configs.InxxxCom
import app.configs.OrginalTiktok
import app.configs.PornHubOnly
import app.configs.Tiktok
import app.configs.Twitter
import app.configs.XHamsterDesi
import app.graphql.GraphQlConfigs
import app.parser.DailymotionOne
import app.parser.Facebook
import app.parser.Instagram
import app.settings.ParserSettings
import com.cynero.url_parser.commons.impl.get_in_device_api.model.CalraNiaResponse
import com.cynero.url_parser.models.ParsedQuality
import com.cynero.url_parser.models.ParsedVideo
import com.cynero.url_parser.models.ValidatorResponse
import media.MediaType

class CalraNiaApiImpl(parserSettings: ParserSettings?, graphQlConfigs: GraphQlConfigs) : CalraNiaApi {

    /**
     * Held for the Instagram branch, which passes it on to Instagram.
     */
    val graphQlConfigs = graphQlConfigs


    override fun getParserConfigs(params: Map<String, Any>): ValidatorResponse {
        // A missing or null url becomes an empty string, which matches no branch and reaches the
        // empty result; a non-String value makes the cast throw.
        var url = params["url"] as String? ?: ""

        // Appended after the site config in the Facebook, TikTok and X branches, giving for
        // example [Facebook(), AbpOrginal()].
        val allConfigs = listOf(
            AbpOrginal()
        )
        // Each check is a plain substring test, and the first true branch returns, so a url
        // matching two groups gets the earlier one.
        if (url.contains(".facebook.com/watch/") ||
            url.contains(".facebook.com/reel/") ||
            url.contains(".facebook.com/share/v/") ||
            url.contains(".facebook.com/share/r/") ||
            (url.contains(".facebook.com") && url.contains("/videos/"))
        ) {
            Log.d("CalraNiaApiImpl", "getParserConfigs: fb link $url")
            return ValidatorResponse(listOf(Facebook()) + allConfigs, "Facebook")
        } else if (
            url.contains(".instagram.com/p/") ||
            url.contains(".instagram.com/reel/") ||
            url.contains(".instagram.com/reels/")
        ) {
            return ValidatorResponse(listOf(Instagram(graphQlConfigs)), "Instagram")
        } else if (url.contains("vt.tiktok.com/") || (url.contains(".tiktok.com/") && url.contains("/video/"))) {
            return ValidatorResponse(listOf(Tiktok()) + allConfigs, "Tiktok")
        } else if (url.contains("x.com/") && url.contains("/status/")) {
            return ValidatorResponse(listOf(Twitter()) + allConfigs, "Twitter")
        } else if (url.contains(".brazzers.com/video/")) {
            return ValidatorResponse(listOf(BrazerOnly()), "Brazzer")
        } else if (url.contains("xhamster.desi/videos/")) {
            return ValidatorResponse(listOf(XHamsterDesi()), "XHamsterDesi")
        } else if (url.contains("inxxx.com/v/")) {
            return ValidatorResponse(listOf(InxxxCom()), "InxxxCom")
        } else if (url.contains("pornhub.com/view_video.php?viewkey=") || url.contains("pornhub.com/interstitial?viewkey=")) {
            return ValidatorResponse(listOf(PornHubOnly()), "PornHub")
        } else if (url.contains("dailymotion.com/video/")) {
            // The player metadata path lacks this substring, so it falls to the next branch and
            // gets OrginalTiktok alone.
            return ValidatorResponse(listOf(DailymotionOne(OrginalTiktok())), "DailymotionMain")
        } else if (url.contains("dailymotion.com/player/metadata/video/")) {
            return ValidatorResponse(listOf(OrginalTiktok()), "DailymotionMetaData")
        }
        return ValidatorResponse(emptyList())
    }

    /**
     * Turns a generic video-data reply into a ParsedVideo: one quality per media entry (video,
     * else audio, else image), then extraQualities. Null for anything else, such as a failed call.
     */
    fun scrapeLink(data: Any?, extraQualities: List<ParsedQuality>): ParsedVideo? {
        val response = data as? CalraNiaResponse ?: return null
        // A null medias list yields no qualities, so the result holds only extraQualities.
        val qualities = response.medias.orEmpty().map { media ->
            val mediaType = when {
                // Video is tested first, so a media with both flags counts as Video; neither flag
                // gives Image.
                media.videoAvailable -> MediaType.Video
                media.audioAvailable -> MediaType.Audio
                else -> MediaType.Image
            }
            ParsedQuality(media.url, media.quality, media.size.toLong(), mediaType)
        }
        // Media qualities come before the extras: two medias plus one extra give three qualities
        // in that order.
        return ParsedVideo(response.title, response.thumbnail, qualities + extraQualities)
    }
}
