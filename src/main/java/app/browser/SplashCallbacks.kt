package app.browser

import android.util.Log
import app.splash.helper.SplashLoadingHelper
import com.downloader.videos.ninja.activities.splash.SplashActivity

/** The splash's ad callbacks (kind 5): once the splash ad is gone (shown or not), the splash moves on. */
class SplashCallbacks(val kind: Int, val helper: SplashLoadingHelper, val activity: SplashActivity, val flag: Boolean) {
    /**
     * This only logs; nothing here shows the ad.
     */
    fun onShowRequested(reason: String) {
        Log.d("adsPlugin", "Admob Ads:Splash show requested: $reason")
    }

    /**
     * The next screen opens on every dismissal, whatever completed and skipped say.
     */
    fun onAdDismissed(adKey: String, completed: Boolean, skipped: Boolean) {
        helper.openNextScreen()
    }
}
