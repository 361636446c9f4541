// Stand-in machinery for the Play services ads stand-ins (no counterpart in the SDK): there is no network, so a
// load reports an empty placeholder ad on the main looper, and a show reports shown, impression, then dismissed.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

internal object PlaceholderAds {
    private val main = Handler(Looper.getMainLooper())
    private var responses = 0

    fun post(block: () -> Unit) {
        main.post(block)
    }

    fun responseInfo(): ResponseInfo = ResponseInfo("placeholder-" + (++responses), emptyList(), null)

    /** Shown and impression at once; the reward (if any) and the dismissal follow on the main looper. */
    fun present(callback: () -> FullScreenContentCallback?, reward: (() -> Unit)?) {
        callback()?.onAdShowedFullScreenContent()
        callback()?.onAdImpression()
        post {
            reward?.invoke()
            callback()?.onAdDismissedFullScreenContent()
        }
    }
}
