/*
 * Keeps earlier Instagram results in memory by shortcode. Concurrent reads and writes are allowed,
 * and entries are never removed.
 */
package cache

import com.cynero.url_parser.models.ParsedVideo
import java.util.concurrent.ConcurrentHashMap

/**
 * What earlier Instagram links gave, by shortcode.
 */
class ScrapeCache {
    private val videos = ConcurrentHashMap<String, ParsedVideo>()

    operator fun get(shortcode: String): ParsedVideo? = videos[shortcode]

    operator fun set(shortcode: String, video: ParsedVideo) {
        videos[shortcode] = video
    }
}
