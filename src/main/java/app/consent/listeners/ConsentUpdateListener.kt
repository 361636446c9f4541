package app.consent.listeners

import android.app.Activity
import app.owner.ViewOwner
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/** The consent update's success (kind 3): shows the consent form where one is required, then starts the ads. */
class ConsentUpdateListener(val activity: Activity, val kind: Int, val viewOwner: ViewOwner) :
    ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        // This runs once the form is closed, or at once when no form is needed, with or without a
        // form error.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) {
            viewOwner.consentShowing = false
            // This is read after the form, so the ad gate reflects the user's latest choice.
            viewOwner.canRequestAds.set(viewOwner.consentInfo.canRequestAds())
            viewOwner.startAds()
        }
    }
}
