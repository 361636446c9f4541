package fetch

/** A completion callback for RemoteConfigManager.fetchConfig; kind 2, after a screen change, has nothing more to do. */
class FetchRequest(val kind: Int) : () -> Any? {
    /**
     * Returns Unit for every kind, so nothing runs on completion.
     */
    override fun invoke(): Any? = Unit
}
