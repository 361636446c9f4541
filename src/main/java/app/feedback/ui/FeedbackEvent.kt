package app.feedback.ui

/** An event of the feedback screen: a reason toggled, or the typed text (FeedbackEvents.ReasonText). */
abstract class FeedbackEvent

/**
 * Each reason is a single object, so events compare by identity in a `when`.
 */
object GeneralFeedbackEvent : FeedbackEvent()

object AppCrashesEvent : FeedbackEvent()

object TooMuchLoadingTimeEvent : FeedbackEvent()

object VideoNotDownloadingEvent : FeedbackEvent()

object OtherIssueEvent : FeedbackEvent()
