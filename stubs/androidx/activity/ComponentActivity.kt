// Stand-in for androidx.activity.ComponentActivity (androidx.activity can't be had here): an Android Activity
// that is a LifecycleOwner, a ViewModelStoreOwner and an OnBackPressedDispatcherOwner, driven by the
// Activity's own callbacks; it starts activities and asks for permissions for the result launchers and
// hands the results back to them.
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

open class ComponentActivity : Activity(), LifecycleOwner, ViewModelStoreOwner, OnBackPressedDispatcherOwner {
    /**
     * This registry is made with createUnsafe, so it skips the main-thread check that the registry
     * of androidx's ComponentActivity makes on each call.
     */
    private val registry = LifecycleRegistry.createUnsafe(this)
    override val lifecycle: Lifecycle get() = registry
    override val viewModelStore = ViewModelStore()
    override val onBackPressedDispatcher = OnBackPressedDispatcher { super.onBackPressed() }
    /**
     * Callbacks live only in this map, so a result that arrives after the activity is recreated is
     * dropped, whereas androidx's ActivityResultRegistry keeps pending results in saved state.
     */
    private val resultCallbacks = HashMap<Int, (Int, Intent?) -> Unit>()
    private var nextRequestCode = 0x10000

    /** Starts [intent] (or asks for the permissions it names) and hands its result to [onResult]. */
    internal fun launchForResult(intent: Intent, onResult: (Int, Intent?) -> Unit): Int {
        val code = nextRequestCode++
        resultCallbacks[code] = onResult
        if (intent.action == REQUEST_PERMISSIONS) {
            requestPermissions(intent.getStringArrayExtra(EXTRA_PERMISSIONS) ?: emptyArray(), code)
        } else {
            startActivityForResult(intent, code)
        }
        return code
    }

    internal fun forgetResult(requestCode: Int) {
        resultCallbacks.remove(requestCode)
    }

    @Deprecated("Deprecated in Android")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resultCallbacks.remove(requestCode)?.invoke(resultCode, data)
    }

    @Deprecated("Deprecated in Android")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val data = Intent().putExtra(EXTRA_PERMISSIONS, permissions).putExtra(EXTRA_GRANTS, grantResults)
        resultCallbacks.remove(requestCode)?.invoke(RESULT_OK, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        if (!isChangingConfigurations) viewModelStore.clear()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Android")
    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }

    private companion object {
        const val REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        const val EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS"
        const val EXTRA_GRANTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
    }
}
