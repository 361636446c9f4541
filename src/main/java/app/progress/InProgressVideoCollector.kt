package app.progress

import android.util.Log
import app.media.ProgressDataSource
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.sync.withLock

/**
 * This never returns normally, because collecting the shared flow below never completes.
 */
suspend fun InProgressVideoRepository.collectVideos() {
    // Under the lock, so progress updates and removals wait until the stored rows are loaded; they
    // publish under it too, so the first compareAndSet below succeeds and no load is retried.
    mutex.withLock {
        // Retry until the loaded list replaces the state without a concurrent change in between.
        while (true) {
            val prev = videosFlow.value

            // This cast throws ClassCastException unless the data source is a ProgressDataSource.
            val videos = (dataSource as ProgressDataSource).database.getAll().map {
                // The id cache is filled on every attempt, so a retried load overwrites entries by id
                // but never removes entries from a discarded list.
                it.toUiModel().also { video -> videosById[video.id] = video }
            }

            val firstFlow = videosFlow.compareAndSet(
                prev, videos
            )

            if (firstFlow)
                break
        }
    }


    // A newer update request cancels a sync that is still running.
    updateRequests.asSharedFlow().filter { it.isNotEmpty() }.collectLatest {
        syncFromDataSource()
        Log.d("cvrrr","batchUpdateDatabase")
    }

}
