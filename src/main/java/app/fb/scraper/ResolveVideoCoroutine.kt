/*
 * Resolves a video URL to a ParsedVideo, running its lookups as coroutines in the caller's scope.
 * Share links are first turned into a video id and user name by the parser's request provider,
 * then scraped and fetched from the repository at the same time. Any other link goes to the
 * repository only.
 */
package app.fb.scraper

import com.cynero.url_parser.models.ParsedVideo
import generalinfo.AdRequestProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import parsers.UrlParser

suspend fun CoroutineScope.resolveVideo(
    url: String,
    parser: UrlParser,
): ParsedVideo? {
    val videoRepo = FacebookVideoRepository()
    val scraper = VideoPageScraper()
    if (url.contains("share")) {
        val requestProvider = parser.requestProvider as AdRequestProvider
        val info = requestProvider.getGeneralInfo(url)
        val scraperDoneDef = async { scraper.scrapeLink(info.videoId, info.userName) }
        val repoDoneDef =
            async {
                videoRepo.fetchVideoById(info.videoId)
            }
        // The scrape result wins when it is non-null, and the repository result is only the
        // fallback.
        return scraperDoneDef.await() ?: repoDoneDef.await()
    }
    val repoDoneDef =
        async {
            // Takes the last run of 11 or more digits found in the url
            val repoKey = Regex("\\d{11,}").findAll(url).lastOrNull()?.value ?: ""
            // For example, "a/12345678901/b/98765432100" gives the key "98765432100".
            videoRepo.fetchVideoById(repoKey)
        }
    return repoDoneDef.await()
}
