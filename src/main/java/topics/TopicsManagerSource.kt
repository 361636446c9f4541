/*
 * Wraps an f_2 delegate so that topics can be requested and awaited as a future. fromContext
 * builds the delegate as a d_2 around the platform TopicsManager only when the AdServices
 * extension version allows it, and returns null otherwise. getTopicsAsync then runs a
 * TopicsRequestJob in a coroutine, and that job hands the request to the delegate.
 */
package topics

import Yb.E_2
import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build
import dc.m
import l9.c_2
import vc.l
import p3.a_2
import p3.d_2
import p3.f_2

public class TopicsManagerSource public constructor(public val delegate: f_2) {

    public companion object {

        @JvmStatic
        public fun fromContext(context: Context): TopicsManagerSource? {
            // Picks the implementation by AdServices extension version: 5 or later, or exactly 4; otherwise none.
            val isAndroid30AOrHigher: Boolean = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            // Below Android R the extension version is never queried and is taken as 0, which
            // always leads to null.
            val sdkVersion: Int = if (isAndroid30AOrHigher) k3.a_2.a.a() else 0
            val manager: d_2? = if (sdkVersion >= 5) {
                val platformTopicsManager: TopicsManager =
                    context.getSystemService(TopicsManager::class.java)
                // The second constructor argument is 1 for extension version 5 or later and 0 for
                // version 4.
                d_2(platformTopicsManager, 1)
            } else {
                val hasTopicsFeature: Boolean = if (isAndroid30AOrHigher) {
                    val extensionVersion: Int = k3.a_2.a.a()
                    extensionVersion == 4
                } else {
                    false
                }
                if (hasTopicsFeature) {
                    val platformTopicsManager: TopicsManager =
                        context.getSystemService(TopicsManager::class.java)
                    d_2(platformTopicsManager, 0)
                } else {
                    null
                }
            }
            // Wraps the d_2 in a new source, or yields null when neither version check passed.
            return manager?.let(::TopicsManagerSource)
        }
    }

    /**
     * Fetches topics for [request] in a coroutine and returns the pending result as a future.
     */
    public fun getTopicsAsync(request: a_2): c_2<Any?> {
        val scope = E_2.c(m.a)
        return l.h(
            E_2.f(
                scope,
                null,
                { TopicsRequestJob(manager = this@TopicsManagerSource, request = request).run() },
                3,
            ),
        )
    }
}
