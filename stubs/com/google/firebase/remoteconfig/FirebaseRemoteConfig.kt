// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): there is no server, so the
// active values are the defaults the app sets; fetchAndActivate completes at once; config-update listeners are
// kept (no update ever arrives).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task

class FirebaseRemoteConfigSettings private constructor(
    val fetchTimeoutInSeconds: Long,
    val minimumFetchIntervalInSeconds: Long
) {
    class Builder {
        private var fetchTimeout = 60L
        private var minimumFetchInterval = 12 * 60 * 60L

        fun setFetchTimeoutInSeconds(duration: Long): Builder = apply {
            require(duration >= 0) { "Fetch connection timeout has to be a non-negative number. $duration is an invalid argument" }
            fetchTimeout = duration
        }

        fun setMinimumFetchIntervalInSeconds(duration: Long): Builder = apply {
            require(duration >= 0) { "Minimum interval between fetches has to be a non-negative number. $duration is an invalid argument" }
            minimumFetchInterval = duration
        }

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(fetchTimeout, minimumFetchInterval)
    }
}

class FirebaseRemoteConfigValue internal constructor(private val value: String?, val source: Int) {
    fun asString(): String = value ?: ""
    /**
     * Text that is not a number gives 0 here, while the SDK's asLong throws
     * IllegalArgumentException.
     */
    fun asLong(): Long = value?.toLongOrNull() ?: 0L
    /**
     * Only "true" (any case) or "1" count as true and nothing throws, unlike the SDK, which also
     * accepts t, yes, y and on and throws on text it cannot read as a boolean.
     */
    fun asBoolean(): Boolean = value.equals("true", ignoreCase = true) || value == "1"
}

class FirebaseRemoteConfigException(message: String) : Exception(message)

class ConfigUpdate(val updatedKeys: Set<String>)

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)
    fun onError(error: FirebaseRemoteConfigException)
}

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private val updateListeners = LinkedHashSet<ConfigUpdateListener>()
    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Task.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        this.defaults.clear()
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Task.forResult(null)
    }

    /** Nothing to fetch: completes at once with false (no newer values were activated). */
    fun fetchAndActivate(): Task<Boolean> = Task.forResult(false)

    fun getValue(key: String): FirebaseRemoteConfigValue {
        val value = defaults[key]
        return FirebaseRemoteConfigValue(value, if (value == null) VALUE_SOURCE_STATIC else VALUE_SOURCE_DEFAULT)
    }

    fun getBoolean(key: String): Boolean = getValue(key).asBoolean()
    fun getLong(key: String): Long = getValue(key).asLong()
    fun getString(key: String): String = getValue(key).asString()

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        synchronized(updateListeners) { updateListeners.add(listener) }
        return ConfigUpdateListenerRegistration { synchronized(updateListeners) { updateListeners.remove(listener) } }
    }

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2

        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
