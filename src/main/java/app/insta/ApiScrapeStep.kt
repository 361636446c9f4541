/*
 * Runs one scrape of its stored URL through the given ModeScraper.
 */
package app.insta

import scraper.ModeScraper

class ApiScrapeStep(private val source: ModeScraper, private val url: String) {
    suspend fun run() = source.scrape(url)
}
