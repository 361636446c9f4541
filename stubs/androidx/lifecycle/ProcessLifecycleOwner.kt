// Stand-in for androidx.lifecycle:lifecycle-process's ProcessLifecycleOwner: the lifecycle of the whole
// app, moved by its activities' lifecycles (started while any activity is started, resumed while any is
// resumed). It attaches to the Application the first time it is asked for.
package androidx.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * ON_PAUSE and ON_STOP go out as soon as the last activity pauses or stops. ProcessLifecycleOwner
 * waits 700 ms first, so an activity recreated on a configuration change does not pass through
 * them.
 */
class ProcessLifecycleOwner private constructor(private val application: Application) : LifecycleOwner {
    private val registry = LifecycleRegistry.createUnsafe(this)
    override val lifecycle: Lifecycle get() = registry
    private var started = 0
    private var resumed = 0

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {
            if (started++ == 0) registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        }
        override fun onActivityResumed(activity: Activity) {
            if (resumed++ == 0) registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
        override fun onActivityPaused(activity: Activity) {
            if (--resumed == 0) registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
        override fun onActivityStopped(activity: Activity) {
            if (--started == 0) registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        private var instance: ProcessLifecycleOwner? = null

        private fun attach(application: Application) {
            instance = ProcessLifecycleOwner(application).also {
                it.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
                application.registerActivityLifecycleCallbacks(it.callbacks)
            }
        }

        @JvmStatic
        fun get(): LifecycleOwner {
            val thread = Class.forName("android.app.ActivityThread")
            val application = thread.getMethod("currentApplication").invoke(null) as Application
            if (instance?.application !== application) attach(application)
            return instance!!
        }
    }
}
