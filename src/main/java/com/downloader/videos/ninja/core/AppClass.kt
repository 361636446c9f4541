package com.downloader.videos.ninja.core

import ads.AdDisplayGate
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ProcessLifecycleOwner
import app.media.PreferencesStore
import app.tasks.RemoteConfigManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import debug.DebugFlags
import input.AppModalInputConnectionHost
import navigation.NavigationHolder
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import java.util.Locale

class AppClass: Application(), Application.ActivityLifecycleCallbacks {
     /**
      * Read by the input host's attachStatus. It is set on create, start and resume, and cleared
      * only on destroy.
      */
     var activityAttached:Boolean = false
    private var currentActivity: Activity? = null
    /**
     * Injected lazily and never read here, so it is not resolved during startup.
     */
    private val second: RemoteConfigManager by inject()

    // Wraps the base context with the locale of the saved app language.
     override fun attachBaseContext(base: Context?) {
        // This runs before onCreate calls startKoin, so the saved language is read from the base
        // context's preferences, not through Koin. Any failure attaches the base context as it is.
        try {
            val langCode = PreferencesStore(base!!).getLanguageCode()
            val lang = if (base != null) {
                try {
                    val locale = Locale(langCode)
                    Locale.setDefault(locale)
                    val config = base.resources.configuration
                    config.setLocale(locale)
                    config.setLayoutDirection(locale)
                    base.createConfigurationContext(config)
                } catch (_:Exception){
                    base
                }
            } else {
                base
            }
            super.attachBaseContext(lang)
        } catch (_:Exception){
            super.attachBaseContext(base)
        }
    }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
        activityAttached = true
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity == null || currentActivity === activity) {
            currentActivity = null
            activityAttached = false
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        activityAttached = true
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
        activityAttached = true
    }

    override fun onActivityStopped(activity: Activity) {
        // Stopping the current activity clears its reference but leaves activityAttached true; an
        // older activity stopping after the next one started leaves the reference alone. Until the next
        // start or resume, the launcher shows nothing while attachStatus still reports attached.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onCreate() {
        super.onCreate()
        // Koin must start before anything below resolves an injected dependency.
        startKoin {
            androidContext(this@AppClass)
            modules(
                AppModules.modules
            )
        }

        DebugFlags.initialize()

        // Running count kept across scoped ad callbacks.
        var customCount = 0
        // The lambda captures the local counter, so its value lives only inside this closure and
        // nothing else can read it.
        AdDisplayGate.adListener = {
            customCount++
        }
        AdDisplayGate.remoteConfigListener = {
        }
        AdDisplayGate.sdkListener = {
        }

        // Registered after the gate listeners are set, so only activities created from here on
        // update currentActivity.
        this.registerActivityLifecycleCallbacks(this)

        NavigationHolder.inputHost = AppModalInputConnectionHost(
            launcher = {
                if (currentActivity != null){
                    // The toast needs a live activity; it is skipped when none is current.
                    Toast.makeText(currentActivity,"User Is Not Available",Toast.LENGTH_SHORT).show()
                }
            },
            attachStatus = {
                 activityAttached
            }
        )

        // NavigationHolder receives process-wide foreground and background lifecycle events.
        ProcessLifecycleOwner.get().lifecycle.addObserver(NavigationHolder)

        val analytics = FirebaseAnalytics.getInstance(this)
        analytics.setAnalyticsCollectionEnabled(true)
        val firebaseCrashlytics: FirebaseCrashlytics = (FirebaseCrashlytics.getInstance()
            ?: throw NullPointerException("FirebaseCrashlytics component is not present."))
        firebaseCrashlytics.setCrashlyticsCollectionEnabled(true)
    }
}
