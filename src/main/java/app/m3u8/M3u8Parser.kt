/*
 * Fetches an M3U8 playlist and turns its variant streams into ParsedQuality entries tagged as
 * video. getM3u8Streams requests the URL, passes the body text to parseM3u8Text, then resolves
 * each stream URL against the playlist address. Any exception is logged and leaves the result
 * empty. parseM3u8Text runs each entry of parsers on the IO dispatcher, stores each result under
 * its list position, and keeps the largest one.
 */
package app.m3u8

import android.util.Log
import app.network2.NetworkClient
import com.cynero.network.impl.m3u8.model.M3u8Stream
import com.cynero.url_parser.models.ParsedQuality
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import m3u8.parser.M3u8ParserState
import media.MediaType

class M3u8Parser {
    val tag = "M3u8ParserImpl"
    val parsers = listOf(
        M3u8ParserState(),
    )

    suspend fun getM3u8Streams(url: String): List<ParsedQuality> {
        Log.d(tag, "getM3u8Streams: Called")
        var parsed = listOf<ParsedQuality>()
        try {
            val response = NetworkClient.makeNetworkRequest(url)
            // A missing body ends the call with an empty list before any parsing.
            val body = response.data as String? ?: return emptyList()
            // Variant URIs may be relative to the playlist's own address
            parsed = parseM3u8Text(body).map { it.copy(url = URL(URL(url), it.url).toString()) }
            Log.d(tag, "getM3u8Streams: Parsed Qualities=${parsed.size}\nparsed=$parsed")
        } catch (e: Exception) {
            log("Exception ${e.message}")
        }
        return parsed
    }

    fun log(message: String) {
        Log.d(tag, "M3u8ParserImpl:$message")
    }

    suspend fun parseM3u8Text(m3u8: String): List<ParsedQuality> {
        // Keys are parser positions as strings; when sizes tie, the map's iteration order decides
        // which result maxByOrNull picks.
        val lineParseMap = hashMapOf<String, List<M3u8Stream>>()
        log("ParseM3u8Text=$m3u8")
        for ((index, parser) in parsers.withIndex()) {
            parser.log("parseM3u8Text:$m3u8")
            val list = withContext(Dispatchers.IO) {
                parser.parseText(m3u8)
            }
            log("Line($index)=$list")
            lineParseMap[index.toString()] = list
        }
        // Keep the result of the parser that found the most streams
        val chosen = lineParseMap.maxByOrNull { it.value.size }?.value ?: listOf()
        return chosen.map {
            // The quality label is the resolution when present, else the codecs string.
            ParsedQuality(it.url, it.resolution ?: it.codecs, it.totalSize, MediaType.Video)
        }

    }

}
