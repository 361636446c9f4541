package app.network

import android.text.Html
import android.util.Log
import io.ktor.client.call.body
import io.ktor.http.isSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Text of the page or reply at url; null when it can't be had or the answer is not 2xx.
 */
suspend fun fetchPage(url: String): String? = withContext(Dispatchers.IO) {
    try {
        // The empty block adds nothing to the request.
        val response = HttpRequests.executeRequest(url) {}
        Log.d("fetchPage", "$url: ${response.status}")
        // Only 2xx bodies are read; any other status, or an exception, gives null after a log
        // line.
        if (response.status.isSuccess()) response.body<String>() else null
    } catch (e: Exception) {
        Log.d("fetchPage", "$url: ${e.message}")
        null
    }
}

/**
 * The attribute of the first <tag …> in this page that has it and whose attributes pass where.
 */
fun String.tagAttribute(tag: String, attribute: String, where: (String) -> Boolean = { true }): String? =
    Regex("<$tag\\s[^>]*>", RegexOption.IGNORE_CASE).findAll(this)
        .map { it.value }
        .filter(where)
        .firstNotNullOfOrNull { it.attributeOf(attribute) }

/**
 * Content of the page's <meta property="…"> (or name="…") tag, such as Open Graph's "og:video".
 */
fun String.metaContent(property: String): String? =
    tagAttribute("meta", "content") { (it.attributeOf("property") ?: it.attributeOf("name")) == property }

/**
 * Needs whitespace before the name, so "data-content" does not match "content"; only quoted values
 * count and entities are decoded. Example: content="a&amp;b" gives "a&b"; content="" gives null.
 */
private fun String.attributeOf(name: String): String? =
    Regex("\\s$name\\s*=\\s*(\"([^\"]*)\"|'([^']*)')", RegexOption.IGNORE_CASE).find(this)
        ?.let { it.groupValues[2].ifEmpty { it.groupValues[3] } }
        ?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString() }
        ?.takeIf { it.isNotEmpty() }
