/*
 * Scrapes the stored URL through a CacheScraper and returns that result unchanged.
 */
package app.insta

import cache.CacheScraper

class CacheFallbackStep(private val source: CacheScraper, private val url: String) {
    suspend fun run() = source.scrape(url)
}
