/*
 * Connects to Firebase Remote Config, fetches and activates values, and turns the MaxCounter
 * setting into a shared OverAllCounter entry in CounterRegistry. fetchConfig stores a ready
 * callback in RemoteFlags that runs initCounters before the caller's onComplete, and live config
 * updates call initCounters again. The initialized guard lets only the first initCounters call
 * build the counter. If obtaining the Remote Config instance throws, RemoteFlags.onUnavailable is
 * called instead of the fetch steps.
 */
package app.tasks

import android.util.Log
import app.config.RemoteFlags
import app.counter.CounterInfo
import app.strategy.CounterStrategy
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import counters.CounterRegistry

class RemoteConfigManager {
    /**
     * Set by the first initCounters call and never reset in this class, so the counter is
     * registered at most once per instance.
     */
    var initialized = false

    fun initCounters() {
        // Runs before the guard, so the flag is set on every call, even after counters exist.
        RemoteFlags.setFlag("TestRemoteConfigCheck", true)
        if (!initialized) {
            initialized = true
            val settings = RemoteFlags.config
            // Active value first, then the default value, else 0
            val maxCounter: Long = if (settings != null) settings.getLong("MaxCounter") else 1L
            RemoteFlags.putValue("MaxCounter", maxCounter.toString())
            val mode = CounterStrategy.STANDARD
            // Example: MaxCounter 20 gives a maximum of 20, and with no config instance the
            // maximum is 1; Long values outside Int range wrap through toInt.
            val counter = CounterInfo(maxCounter.toInt(), 0, mode, mode)
            // put replaces any earlier OverAllCounter entry.
            CounterRegistry.counters.put("OverAllCounter", counter)
        }
    }

    fun fetchConfig(
        onComplete: () -> Any?
    ) {
        // The ready callback is installed before the config is looked up: counters first, then the caller.
        val readyCallback = { initCounters(); onComplete() }
        // Used only by the update listener and skips onComplete, so the caller is notified only
        // through the ready callback.
        val onUpdate = { initCounters() }
        try {
            // Matches the 8 s fetch timeout set below.
            RemoteFlags.setTimeout(8L)
            RemoteFlags.onReady = readyCallback
            // getInstance throws when Firebase has not been initialized, which sends control to
            // the catch block with onReady already stored.
            RemoteFlags.config = FirebaseRemoteConfig.getInstance()
            val status = "Remote Config Is Ok " + (RemoteFlags.config != null)
            val failed = RemoteFlags.config == null
            if (failed) {
                Log.e("configs", "Config:" + status)
            } else {
                Log.d("configs", "Config:" + status)
            }
            // Fetches time out after 8 s and may run again after 1 s.
            val fetchSettings = FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(8L)
                .setMinimumFetchIntervalInSeconds(1L)
            // Settings are applied asynchronously, and the fetch below starts without waiting for
            // them.
            RemoteFlags.config?.setConfigSettingsAsync(fetchSettings.build())
            // Every fetch outcome ends in onFetchFinished; a failure is also followed by completion,
            // and the ready callback runs once.
            RemoteFlags.config?.fetchAndActivate()
                ?.addOnSuccessListener { Log.d("configs", "Config:" + "addOnSuccessListener called") }
                ?.addOnCompleteListener {
                    Log.d("configs", "Config:" + "addOnCompleteListener called")
                    RemoteFlags.onFetchFinished()
                }
                ?.addOnFailureListener {
                    Log.d("configs", "Config:" + "addOnFailureListener called")
                    RemoteFlags.onFetchFinished()
                }
            // Each fetchConfig call adds another listener.
            RemoteFlags.config?.addOnConfigUpdateListener(object : ConfigUpdateListener {
                override fun onUpdate(configUpdate: ConfigUpdate) {
                    // Calls the local onUpdate lambda, not this method; once initialized is true
                    // this only sets the test flag again.
                    onUpdate()
                }

                override fun onError(error: FirebaseRemoteConfigException) {
                    Log.e("configs", "Config:" + "Config update error: ${error.message}")
                }
            })
        } catch (e: Exception) {
            val message = "Firebase is not initialized: ${e.message}"
            Log.e("configs", "Config:" + message)
            RemoteFlags.onUnavailable()
        }
    }
}
