package status

/**
 * State of a download in progress, stored by name in InProgressVideoDB.status. The in-progress
 * list picks colour and icon by ordinal (app.progress.ui.ProgressItemContent): 0, 4 and 5 show the
 * pause icon, 1 and 6 the resume icon, 2 and 3 icons of their own; PausedNetwork reads
 * "No Internet".
 */
enum class VideoStatus {
    /**
     * Rows store these by name, so renaming an entry breaks saved rows. The list picks by ordinal,
     * so reordering changes icons.
     */
    Progress,
    Paused,
    Completed,
    Failed,
    Queued,
    Merging,
    PausedNetwork,
}
