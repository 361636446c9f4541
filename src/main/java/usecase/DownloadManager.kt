package usecase

import v4.VideoStore

/** Where the quality picked for a found video is kept for its download: the found-videos store. */
typealias DownloadManager = VideoStore
