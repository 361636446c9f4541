package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app's hold on Remote Config: the config instance once RemoteConfigManager has fetched, the
 * values the app set itself (they win over remote ones), and the callback to run when a fetch ends.
 */
object RemoteFlags {
    var config: FirebaseRemoteConfig? = null
    var onReady: (() -> Any?)? = null
    var fetchTimeoutSeconds: Long = 0L
        private set
    /**
     * Values are stored as strings, so setFlag(key, true) stores "true" and getBoolean reads it
     * back with toBoolean.
     */
    private val localValues = HashMap<String, String>()

    fun setTimeout(seconds: Long) {
        fetchTimeoutSeconds = seconds
    }

    fun setFlag(key: String, value: Boolean) {
        localValues[key] = value.toString()
    }

    fun putValue(key: String, value: String) {
        localValues[key] = value
    }

    /** A value the app set, else the active remote value, else [default] when the key has none. */
    fun getBoolean(key: String, default: Boolean): Boolean {
        localValues[key]?.let { return it.toBoolean() }
        val value = config?.getValue(key) ?: return default
        // A static source means neither a default nor a remote value exists, so the caller's
        // default is used instead of false.
        return if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) default else value.asBoolean()
    }

    /** Runs the ready callback once per fetch, however many fetch listeners report the end. */
    fun onFetchFinished() {
        val callback = onReady
        // The callback is cleared before it runs, so a second end report finds nothing left to
        // run.
        onReady = null
        callback?.invoke()
    }

    /** Remote Config could not be reached: the app goes on with its defaults. */
    fun onUnavailable() {
        onFetchFinished()
    }
}
