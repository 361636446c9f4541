package app.download

import kotlinx.coroutines.sync.Semaphore
import app.stream.StreamLink
import app.download2.ChunkedDownloader
import android.util.Log
import java.io.File

internal suspend fun StreamDownloadTask(
    downloadExt: Semaphore,
    i: Int,
    download: Download,
    baseUrl: String,
    streamLink: StreamLink,
    fileName: String,
    outputDir: File,
    referer: String,
    headers: MutableMap<String, String>,
    allowFallback: Boolean,
): Long {
    downloadExt.acquire()
    val myTag = "Cvrrr"
    Log.d(myTag, "Base Url = sending $i")
    val chunkedDownloader =
        ChunkedDownloader(
            download.client,
            download.dispatcher,
            download.listener,
            download.retryPolicy,
            download.logger
        )

    val trimmedBaseUrl = baseUrl.removeSuffix("/")
    // absolute links are used as they are, relative ones are appended to the base url
    val streamData = if (streamLink.url.startsWith("http")) streamLink.url else trimmedBaseUrl + "/" + streamLink.url


    // Keeps the source extension, so chunk 4 of "video.ts" is saved as "4.ts"; a name without a
    // dot yields the whole name.
    val lastIndexOf = fileName.substringAfterLast(".")

    Log.d(
        "TAG",
        "Base Url = $trimmedBaseUrl" + "\n" + "streamLink=" + streamLink.url + "\nUrlToDownload = " + streamData
    )

    val result = try {
        chunkedDownloader.downloadChunk(
            url = streamData,
            fileName = "$i.$lastIndexOf",
            outputDir = outputDir.absolutePath,
            referer,
            headers,
            allowFallback = allowFallback,
            isSingleChunk = false
        )
    } finally {
        // The slot is given back before a failure is thrown, so a failed chunk never holds it; the
        // completion count and callback below only run on success.
        downloadExt.release()
    }
    if (result.isFailure) throw result.exceptionOrNull()!!
    Log.d(myTag, "Base Url = receiving $i")
    download.completedChunks++
    download.onComplete(null)
    // Returns the count after this chunk's increment.
    return download.completedChunks
}
