package app.tasks

import android.util.Log
import com.google.android.gms.internal.ads.g_2
import config.RemoteSettingsComponent
import configvalues.FetchDefaults
import configvalues.ValueReader
import counters.Counter
import counters.CounterMode
import counters.CounterRegistry
import gtasks.MainExecutors
import gtasks.SuccessListener
import gtasks.SuccessListenerEntry
import java.util.LinkedHashSet
import java.util.concurrent.Executor
import listeners.ConfigListener
import org.json.JSONException
import platform.AppInstance
import remote.RemoteConfigStore
import remote.UpdateListener
import runtime.ConfigCallback
import workflow.ApplySettingsTask
import workflow.TaskCalls

class RemoteConfigManager {
    var initialized = false

    fun initCounters() {
        // The flag is set on every call, even when counters are already initialized.
        RemoteConfigStore.setFlag("TestRemoteConfigCheck", true)
        // Runs the counter setup once per instance.
        if (!initialized) {
            initialized = true
            val settings = RemoteConfigStore.config
            val maxCounter: Long
            if (settings != null) {
                // Active value first, then the default value, else 0
                val reader = settings.valueReader
                val activeCache = reader.activeCache
                val active = activeCache.current()
                var defaultValue: Long? = null
                val activeValue: Long? = if (active != null) {
                    try {
                        active.values.getLong("MaxCounter")
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    null
                }
                if (activeValue != null) {
                    // Reads are reported only for the active value, not for defaults.
                    reader.notifyRead("MaxCounter", activeCache.current())
                    maxCounter = activeValue
                } else {
                    val defaults = reader.defaultsCache.current()
                    if (defaults != null) {
                        try {
                            defaultValue = defaults.values.getLong("MaxCounter")
                        } catch (e: JSONException) {
                        }
                    }
                    if (defaultValue != null) {
                        maxCounter = defaultValue
                    } else {
                        ValueReader.logMissing("MaxCounter", "Long")
                        maxCounter = 0L
                    }
                }
            } else {
                maxCounter = 1L
            }
            // The chosen maximum is stored as text before the counter is built.
            RemoteConfigStore.putValue("MaxCounter", maxCounter.toString())
            val mode = CounterMode.STANDARD
            // The long is narrowed to Int; values beyond Int range wrap.
            val counter = Counter(maxCounter.toInt(), 0, mode, mode)
            CounterRegistry.counters.put("OverAllCounter", counter)
        }
    }

    fun fetchConfig(
        onComplete: () -> Any?
    ) {
        // The ready callback is installed before the config is looked up.
        val readyCallback = ConfigCallback(2, this, onComplete, false)
        val onUpdate = SwitchFunction0(0, this)
        try {
            RemoteConfigStore.setTimeout(8L)
            RemoteConfigStore.onReady = readyCallback
            RemoteConfigStore.config = AppInstance.getDefault().get(RemoteSettingsComponent::class.java).get("firebase")
            val status = "Remote Config Is Ok " + (RemoteConfigStore.config != null)
            val failed = RemoteConfigStore.config == null
            if (failed) {
                Log.e("configs", "Config:" + status)
            } else {
                Log.d("configs", "Config:" + status)
            }
            val fetchSettings = g_2()
            fetchSettings.a = 60L
            fetchSettings.b = FetchDefaults.minimumFetchInterval
            // This overwrites the 60 set two lines above, so the applied value is 8.
            fetchSettings.a = 8L
            if (1L < 0L) {
                throw IllegalArgumentException(
                    "Minimum interval between fetches has to be a non-negative number. " + 1L + " is an invalid argument"
                )
            }
            // The minimum fetch interval ends up as 1, replacing the default read above.
            fetchSettings.b = 1L
            val settingsConfig = RemoteConfigStore.config
            if (settingsConfig != null) {
                val appliedSettings = g_2()
                appliedSettings.a = fetchSettings.a
                appliedSettings.b = fetchSettings.b
                val applyTask = ApplySettingsTask(settingsConfig, 2, appliedSettings)
                TaskCalls.call(settingsConfig.executor, applyTask)
            }
            RemoteConfigStore.config?.ensureReady()
            val fetchConfig = RemoteConfigStore.config
            if (fetchConfig != null) {
                val task = fetchConfig.fetchAndApply()
                val successListener = ConfigListener(16)
                val mainExecutor = MainExecutors.main
                val entry = SuccessListenerEntry(mainExecutor as Executor, successListener as SuccessListener)
                // The listener is attached directly, then flushed so it also runs if the task
                // already finished.
                task.listeners.add(entry)
                task.flushListeners()
                task.whenComplete(mainExecutor, ConfigListener(17))
                task.whenFailed(mainExecutor, ConfigListener(18))
            }
            val updatesConfig = RemoteConfigStore.config
            if (updatesConfig != null) {
                val updateListener = UpdateListener(0, onUpdate)
                val registry = updatesConfig.updateListeners
                // Adding and starting happen under the registry lock so a start cannot miss the
                // new listener.
                synchronized(registry) {
                    (registry.listeners as LinkedHashSet<Any?>).add(updateListener)
                    registry.start()
                }
            }
        } catch (e: Exception) {
            val message = "Firebase is not initialized: ${e.message}"
            Log.e("configs", "Config:" + message)
            RemoteConfigStore.onUnavailable()
        }
    }
}
