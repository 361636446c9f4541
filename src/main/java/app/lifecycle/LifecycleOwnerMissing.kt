/*
 * Throws IllegalStateException whenever invoked, so reading an unprovided value fails at once
 * rather than returning an object.
 */
package app.lifecycle

import androidx.lifecycle.u_2

internal object LifecycleOwnerMissing : () -> u_2 {
    override fun invoke(): u_2 = error("CompositionLocal LocalLifecycleOwner not present")
}
