package app.models

import com.cynero.domain.models.HistoryModel
import com.cynero.domain.models.VideoModel

/** A video found on a page or a pasted link. */
typealias FoundVideo = VideoModel

/** A visited page of the browser history, as the main screen lists it. */
typealias Video = HistoryModel
