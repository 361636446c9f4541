/*
 * Hands its stored URL to a CacheScraper once for each run call.
 */
package app.insta

import cache.CacheScraper

class CacheScrapeStep(private val source: CacheScraper, private val url: String) {
    suspend fun run() = source.scrape(url)
}
