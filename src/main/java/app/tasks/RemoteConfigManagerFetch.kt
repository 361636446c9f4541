package app.tasks

// The smallest RemoteConfigManager the screen analytics needs (app/tasks/RemoteConfigManager.kt, with
// the Remote Config stand-in behind it, comes with the ads plugin and replaces this file): a fetch
// that completes at once, the defaults being all there is without the service.
class RemoteConfigManager {
    fun fetchConfig(
        onComplete: () -> Any?
    ) {
        onComplete()
    }
}
