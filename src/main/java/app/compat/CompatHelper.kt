/*
 * Exposes newer Android framework members (accessibility node text selectability and unique id,
 * the typed Bundle parcel read, the back-invoked dispatcher) through plain helpers, so call them
 * only where the running platform provides these APIs.
 */
package app.compat

import android.app.Activity
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import results.ParcelResult

object CompatHelper {

    fun isTextSelectable(node: AccessibilityNodeInfo): Boolean {
        return node.isTextSelectable
    }

    fun getUniqueId(node: AccessibilityNodeInfo): String? {
        return node.uniqueId
    }

    fun getParcelableCompat(key: String, bundle: Bundle): Any? {
        // The typed overload returns null when the stored value is not a ParcelResult; the result
        // is widened to Any?.
        return bundle.getParcelable(key, ParcelResult::class.java)
    }

    fun getBackInvokedDispatcher(activity: Activity): OnBackInvokedDispatcher {
        return activity.onBackInvokedDispatcher
    }

    fun registerBackCallback(
        dispatcher: Any,
        callback: Any,
    ) {
        (dispatcher as OnBackInvokedDispatcher).registerOnBackInvokedCallback(
            OnBackInvokedDispatcher.PRIORITY_DEFAULT,
            callback as OnBackInvokedCallback,
        )
    }

    fun unregisterBackCallback(
        dispatcher: Any,
        callback: Any,
    ) {
        (dispatcher as OnBackInvokedDispatcher).unregisterOnBackInvokedCallback(callback as OnBackInvokedCallback)
    }

}
