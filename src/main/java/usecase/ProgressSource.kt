package usecase

import app.feedback.ui.ProgressFlow
import com.example.domain.managers.progress_manager.InProgressVideoUi
import kotlinx.coroutines.flow.Flow
import store.ProgressStore

/** The download in progress that the screens show: the first of the downloads that is running, if any. */
class ProgressSource(store: ProgressStore) {
    /**
     * Emits null while no download in the store is running.
     */
    val videosFlow: Flow<InProgressVideoUi?> = ProgressFlow(store.videosState, 2)
}
