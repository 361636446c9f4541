/*
 * Starts ads at once when consent already allows them, otherwise requests a consent info update.
 * While the request is pending, consentFallback is posted to run 35 seconds later. canRequestAds
 * is checked again right after the request, so ads start without waiting for the listeners when it
 * already reports true.
 */
package app.splash.loader

import app.consent.errors.ConsentErrorListener
import app.consent.listeners.ConsentUpdateListener
import app.holders.ImeHolder
import com.downloader.videos.ninja.activities.splash.SplashActivity
import android.os.Handler
import android.os.Looper
import android.util.Log

fun ConsentCoroutine(activity: SplashActivity) {
    val viewOwner = activity.viewOwner
    val onConsentDone = ImeHolder(23, activity)
    // consentShowing blocks a second request while one is pending, so a repeat call does nothing.
    if (!viewOwner.consentShowing) {
        Log.d("cvv", "showConsent canRequestAds:" + viewOwner.consentInfo.canRequestAds() + " ")
        viewOwner.onConsentDone = onConsentDone
        if (viewOwner.consentInfo.canRequestAds()) {
            viewOwner.canRequestAds.getAndSet(true)
            viewOwner.startAds()
        } else {
            viewOwner.consentShowing = true
            Handler(Looper.getMainLooper()).postDelayed(viewOwner.consentFallback, 35000L)
            val consentInfo = viewOwner.consentInfo
            val consentParams = viewOwner.consentParams
            val successListener = ConsentUpdateListener(activity, 3, viewOwner)
            val errorListener = ConsentErrorListener(7, viewOwner)
            consentInfo.requestConsentInfoUpdate(activity, consentParams, successListener, errorListener)
            if (viewOwner.consentInfo.canRequestAds()) {
                viewOwner.consentShowing = false
                viewOwner.canRequestAds.getAndSet(true)
                viewOwner.startAds()
            }
        }
    }
}
