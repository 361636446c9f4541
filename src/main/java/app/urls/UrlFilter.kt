package app.urls

import java.net.URI

/** Pages whose videos the browser offers no download for. */
object UrlFilter {
    private val blockedHosts = listOf("youtube.com", "youtu.be")

    fun isBlocked(url: String): Boolean {
        val host = runCatching { URI(url).host }.getOrNull() ?: return false
        // Matches the host or any subdomain, such as m.youtube.com, but not notyoutube.com.
        return blockedHosts.any { host == it || host.endsWith(".$it") }
    }
}
