package network

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Runs one saved download (its id in the input data) as unique work named by that id, so pausing or
 * deleting cancels it.
 */
class DownloadingWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params), KoinComponent {
    override suspend fun doWork(): Result {
        Log.d("DownloadingWorker", "Starting Download Worker")
        // A missing id reads as -1. run returns early when no row has the id.
        get<FileDownloader>().run(inputData.getLong(DOWNLOAD_ID, -1))
        // Success even when run stopped on an error: the row's status records how it ended.
        return Result.success()
    }

    companion object {
        const val DOWNLOAD_ID = "downloadId"
    }
}
