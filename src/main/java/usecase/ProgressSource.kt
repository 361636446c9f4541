package usecase

import com.example.domain.managers.progress_manager.InProgressVideoUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import status.VideoStatus
import store.ProgressStore

/** The download in progress that the screens show: the first of the downloads that is running, if any. */
class ProgressSource(store: ProgressStore) {
    val videosFlow: Flow<InProgressVideoUi?> =
        store.videosState.map { videos -> videos.firstOrNull { it.status == VideoStatus.Progress } }
}
