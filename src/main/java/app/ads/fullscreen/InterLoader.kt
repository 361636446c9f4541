package app.ads.fullscreen

import android.app.Activity
import callback.AdCallbacks

/**
 * A loaded full-screen ad that can be shown once; [callback] hears how the show went.
 */
interface InterLoader {
    /**
     * activity hosts the full-screen ad; callback hears the open, click, show failure and dismiss.
     */
    fun show(activity: Activity, callback: AdCallbacks)
}
