// Stand-in for androidx.lifecycle:lifecycle-process's ProcessLifecycleOwner: the lifecycle of the whole
// app, moved by its activities' lifecycles (started while any activity is started, resumed while any is
// resumed). As in the library, a content provider in the manifest attaches it before Application.onCreate.
package androidx.lifecycle

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Bundle

class ProcessLifecycleOwner private constructor() : LifecycleOwner {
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

        /** Must be attached to the Application before use, as Android's startup does. */
        fun attach(application: Application) {
            instance = ProcessLifecycleOwner().also {
                it.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
                application.registerActivityLifecycleCallbacks(it.callbacks)
            }
        }

        @JvmStatic
        fun get(): LifecycleOwner = instance ?: error("ProcessLifecycleOwner is not attached to the Application")
    }
}

/** Attaches [ProcessLifecycleOwner] at process start, before Application.onCreate. */
class ProcessLifecycleInitializer : ContentProvider() {
    override fun onCreate(): Boolean {
        ProcessLifecycleOwner.attach(context!!.applicationContext as Application)
        return true
    }

    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
}
