/*
 * Parses master playlist text into a list of M3u8Stream variants. Each tag line builds a pending
 * stream from its attributes, and the next URI line sets its url and adds it to the list. The
 * pending stream and the enabled flag are instance fields, so they carry the state between lines.
 */
package m3u8.parser

import android.util.Log
import com.cynero.network.impl.m3u8.model.M3u8Stream

class M3u8ParserState {
    companion object {
        @JvmStatic
        fun logDebug(msg: String) {
            Log.d("M3u8Parser1", "M3u8Parser1:$msg")
        }
    }

    /**
     * Holds the stream built from the latest tag until a URI line completes it; enabled is true
     * only while such a stream is waiting.
     */
    var stream: M3u8Stream? = null
    var enabled = false

    fun log(message: String) {
        logDebug(message)
    }

    /**
     * Reads a master playlist: each #EXT-X-STREAM-INF line starts a variant (BANDWIDTH,
     * RESOLUTION, CODECS, FRAME-RATE) that the next URI line completes. URIs are kept as written.
     */
    fun parseText(text: String): List<M3u8Stream> {
        val streams = mutableListOf<M3u8Stream>()
        for (raw in text.lines()) {
            val line = raw.trim()
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                // Maps each KEY=value pair to its value with quotes removed; a number that fails
                // to parse, such as BANDWIDTH=abc, becomes null.
                val attributes = ATTRIBUTE.findAll(line.substringAfter(':'))
                    .associate { it.groupValues[1] to it.groupValues[2].trim('"') }
                stream = M3u8Stream(
                    url = "",
                    bandWidth = attributes["BANDWIDTH"]?.toLongOrNull(),
                    frameRate = attributes["FRAME-RATE"]?.toFloatOrNull(),
                    resolution = attributes["RESOLUTION"],
                    codecs = attributes["CODECS"],
                )
                enabled = true
            } else if (enabled && line.isNotEmpty() && !line.startsWith("#")) {
                stream?.let { streams += it.copy(url = line) }
                stream = null
                enabled = false
            }
        }
        log("parseText: ${streams.size} streams")
        return streams
    }
}

/**
 * A quoted value may contain commas, so CODECS="avc1,mp4a" stays one value, while an unquoted
 * value ends at the next comma.
 */
private val ATTRIBUTE = Regex("""([A-Z0-9-]+)=("[^"]*"|[^,]*)""")
