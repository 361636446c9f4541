/*
 * Tracks each download as a database row plus WorkManager unique work named by the row id.
 * download saves a Queued row and enqueues a DownloadingWorker, which calls run. run picks the HLS
 * or chunked downloader, feeds progress into the row and notifications, and sets the final status.
 * pause and resume change the status and then cancel or re-enqueue the work.
 */
package network

import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.download.Download
import app.download2.ChunkedDownloader
import app.download2.DownloadConfig
import app.download2.DownloadLogger
import app.download2.MediaProgress
import app.download2.RetryPolicy
import com.example.entities.InProgressVideoDB
import download2.DownloadRequest
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import mediascan.DownloadCancelJob
import mediascan.DownloadOwner
import okhttp3.OkHttpClient
import source.ProgressSourceProvider
import status.VideoStatus
import store.ProgressStore

/**
 * The download manager: each download is a row of the in-progress database and unique work named by
 * its id. Direct files go through [ChunkedDownloader], HLS playlists (an "m3u8" link) through
 * [Download]; partial data waits under filesDir/UUID(url) until the file is whole.
 */
class FileDownloader(
    override val context: Context,
    override val progressStore: ProgressStore,
    private val dataSource: ProgressSourceProvider,
    override val notifications: DownloadNotifications,
) : DownloadOwner {
    private val client = OkHttpClient()
    /**
     * Holds the last id handed out and is shared by concurrent download calls.
     */
    private val lastId = AtomicLong()

    /** Saves the download's row (Queued) and starts it; returns its download id. */
    suspend fun download(
        url: String,
        fileName: String,
        dir: String,
        mimeType: String,
        headers: Map<*, *>,
        showNotification: Boolean,
        supportChunks: Boolean,
        thumb: String = "",
    ): Long {
        // When calls are far apart the id is the current time in milliseconds, otherwise it is the
        // last id + 1. For example, two calls at millisecond 1000 get 1000 and 1001, so ids stay
        // unique and increasing.
        val id = lastId.updateAndGet { maxOf(it + 1, System.currentTimeMillis()) }
        // Keys and values become strings through string templates, so a null turns into the text
        // "null".
        val stringHeaders = headers.entries.associate { "${it.key}" to "${it.value}" }
        progressStore.addLocalVideo(
            InProgressVideoDB(
                id, url, thumb, fileName, dir, mimeType, stringHeaders, showNotification, supportChunks,
                VideoStatus.Queued.name, 0, 0,
            )
        )
        // The work is enqueued only after the row is saved, because run returns at once when it
        // finds no row.
        enqueue(id)
        return id
    }

    suspend fun pause(id: Long) {
        progressStore.updateStatus(id.toString(), VideoStatus.Paused)
        // Cancelling makes run rethrow its CancellationException without writing a status, so
        // Paused remains.
        WorkManager.getInstance(context).cancelUniqueWork(id.toString())
    }

    suspend fun resume(id: Long) {
        progressStore.updateStatus(id.toString(), VideoStatus.Queued)
        // Under the KEEP policy, a resume while this id's work is still queued or running adds no
        // second run.
        enqueue(id)
    }

    /** Stops the download and removes its row, its partial data and its notifications. */
    suspend fun delete(id: Long) {
        // The row is read first so its directory, file name and status are still known after the
        // cancel.
        val row = dataSource.findByDownloadId(id)
        DownloadCancelJob(this, id).cancel()
        // A download without ranges writes straight into its destination file.
        if (row != null && row.status != VideoStatus.Completed.name) File(row.destinationDirectory, row.fileName).delete()
    }

    private fun enqueue(id: Long) {
        val input = Data.Builder().putLong(DownloadingWorker.DOWNLOAD_ID, id).build()
        val request = OneTimeWorkRequest.Builder(DownloadingWorker::class.java).setInputData(input).build()
        WorkManager.getInstance(context).enqueueUniqueWork(id.toString(), ExistingWorkPolicy.KEEP, request)
    }

    /** The worker's job: the saved row's file, with its progress and status kept in the row. */
    suspend fun run(id: Long) {
        val row = dataSource.findByDownloadId(id) ?: return
        val key = id.toString()
        val request = DownloadRequest(row.url, row.fileName, row.destinationDirectory, row.mimeType, row.headers, row.showNotification)
        // The partial-data folder is a name-based UUID of the URL, so a later run for the same URL
        // finds the same folder.
        val partsDir = File(context.filesDir, UUID.nameUUIDFromBytes(row.url.toByteArray()).toString())
        // -1 matches no real percentage, so the first progress report always counts as a change.
        var percent = -1
        // Every report updates the row, but the notification is re-posted only when the whole
        // percent changes. For example, with a total of 1024, 512 bytes gives 50, and reports up
        // to 522 bytes stay at 50. A total of 0 or less gives 0.
        val listener: suspend (MediaProgress) -> Unit = { progress ->
            progressStore.updateProgress(key, progress.downSize, progress.totalSize)
            val now = if (progress.totalSize > 0) (progress.downSize * 100 / progress.totalSize).toInt() else 0
            if (row.showNotification && now != percent) {
                percent = now
                notifications.showProgress(id, row.fileName, now)
            }
        }
        progressStore.updateStatus(key, VideoStatus.Progress)
        try {
            // Any URL that contains "m3u8" anywhere, the query included, takes the HLS path.
            if (row.url.contains("m3u8")) {
                Download(client, Dispatchers.IO, RETRY, DownloadLogger.LOGCAT, listener).run(request, partsDir, row.headers)
            } else {
                val downloader = ChunkedDownloader(client, Dispatchers.IO, listener, RETRY, DownloadLogger.LOGCAT)
                downloader.downloadRequest = request
                downloader.config = DownloadConfig(row.headers)
                downloader.supportsRange = row.supportChunks
                downloader.directory = partsDir
                // getOrThrow turns a failed Result into an exception for the catch blocks below.
                downloader.download().getOrThrow()
            }
            // The size is read from the finished destination file, so the row ends with downloaded
            // and total equal.
            val size = File(row.destinationDirectory, row.fileName).length()
            progressStore.updateProgress(key, size, size)
            progressStore.updateStatus(key, VideoStatus.Completed)
            if (row.showNotification) notifications.showCompleted(id, row.fileName)
        } catch (e: CancellationException) {
            // Cancellation from pause or delete is rethrown, so the status they set is kept and
            // the worker stops.
            throw e
        } catch (e: Exception) {
            Log.d("DownloadingWorker", "download $id stopped: $e")
            // A lost connection can be resumed later; anything else failed.
            progressStore.updateStatus(key, if (e is IOException) VideoStatus.PausedNetwork else VideoStatus.Failed)
            // Only the progress notice is dropped here; no completion notice is posted on failure.
            notifications.notificationManager.cancel(id.toInt())
        }
    }

    companion object {
        /**
         * Both downloaders share this policy: up to 2 retries, one second apart.
         */
        val RETRY = RetryPolicy(maxRetries = 2, delayMillis = 1_000)
    }
}
