/*
 * Looks for a ParsedVideo for one link by running several scrape steps as coroutines in the
 * caller's scope and returning the first usable result. A post link runs only the cache step, and
 * any other link runs the API, HTML, cache fallback and video steps at the same time. Results are
 * taken in list order, not in order of completion.
 */
package app.insta

import android.util.Log
import cache.CacheScraper
import cache.ScrapeCache
import com.cynero.url_parser.models.ParsedVideo
import downloader.InstaDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import scraper.ModeScraper

class ScrapeLinkJob(private val client: InstaDownloader, private val link: String) {
    suspend fun run(scope: CoroutineScope): ParsedVideo? {
        var found: ParsedVideo? = null

        val apiScraper = ModeScraper(1)
        val htmlScraper = ModeScraper(0)
        // client.store must be a ScrapeCache, or this cast throws before any step starts.
        val cacheScraper = CacheScraper(client.store as ScrapeCache)

        // Post links use only the cache scraper; other links query every source at once
        val jobs = if (link.contains("/p/")) listOf(
            scope.async { CacheScrapeStep(cacheScraper, link).run() }
        ) else listOf(
            scope.async { ApiScrapeStep(apiScraper, link).run() },
            scope.async { HtmlScrapeStep(htmlScraper, link).run() },
            scope.async { CacheFallbackStep(cacheScraper, link).run() },
            scope.async { VideoFetchStep(link).run() }
        )

        // The first non-null result in list order wins
        jobs.forEachIndexed { i, v ->
            v.await().let { result ->
                Log.d("InstaDownloaderMain", "scrapeLink($i):${result} ")
                // Every job is still awaited and logged after a match. If the API step and the
                // HTML step both return results, the API result is kept.
                if (result != null && found == null) {
                    found = result
                }
            }
        }

        return found
    }
}
