package app.consent.errors

import app.owner.ViewOwner
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/** The consent update's failure (kind 7): the splash goes on and starts the ads without new consent. */
class ConsentErrorListener(val kind: Int, val viewOwner: ViewOwner) : ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(error: FormError) {
        // Ads still start when the update fails; canRequestAds keeps whatever value it already
        // had.
        viewOwner.consentShowing = false
        viewOwner.startAds()
    }
}
