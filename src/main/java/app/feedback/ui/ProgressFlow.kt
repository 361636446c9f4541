package app.feedback.ui

import com.example.domain.managers.progress_manager.InProgressVideoUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import status.VideoStatus

/** The download in progress (kind 2): the first of [videos] that is running, or null. */
class ProgressFlow(videos: StateFlow<List<InProgressVideoUi>>, val kind: Int) :
    Flow<InProgressVideoUi?> by videos.map({ list -> list.firstOrNull { it.status == VideoStatus.Progress } })
