package downloader

import app.insta.ScrapeLinkJob
import cache.ScrapeCache
import com.cynero.url_parser.models.ParsedVideo
import kotlinx.coroutines.coroutineScope

/**
 * The Instagram parser: runs ScrapeLinkJob's steps for a link; store keeps what earlier links gave.
 */
class InstaDownloader(val store: ScrapeCache) {
    /**
     * coroutineScope returns only after the job and every child it starts in this scope have
     * finished, and one child's failure cancels the rest.
     */
    suspend fun scrape(link: String): ParsedVideo? = coroutineScope { ScrapeLinkJob(this@InstaDownloader, link).run(this) }
}
