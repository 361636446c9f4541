package app.owner

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The splash screen's consent manager: the UMP consent state, whether a consent request is under way,
 * and what starts the ads once consent is settled.
 */
class ViewOwner(context: Context) {
    val consentInfo: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)
    val consentParams: ConsentRequestParameters = ConsentRequestParameters.Builder().build()
    /**
     * The fallback clears this before starting the ads, so the timeout starts them at most once
     * per request.
     */
    var consentShowing = false
    var onConsentDone: (() -> Unit)? = null
    val canRequestAds = AtomicBoolean(false)

    /** Posted 35 s after a consent request: one that never answers still lets the ads (and the splash) go on. */
    val consentFallback = Runnable {
        if (consentShowing) {
            consentShowing = false
            startAds()
        }
    }

    fun startAds() {
        // Does nothing while onConsentDone is unset.
        onConsentDone?.invoke()
    }
}
