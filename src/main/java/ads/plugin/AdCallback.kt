package ads.plugin

import android.app.Activity
import android.util.Log
import app.ads.format.AdFormat
import app.loading.LoadingDialog
import com.downloader.videos.ninja.R

/**
 * AdLauncher's state callbacks for one placement; kind tells them apart. The app-open display
 * callbacks (kinds 4 and 6) hear true when the ad is about to show and false when it is gone; every
 * other kind hears true while the placement waits for its ad, shown as the "Loading Ad..." dialog,
 * and false once the wait is over.
 */
class AdCallback(
    val activity: Activity,
    val placement: String,
    val key: String,
    val adType: AdFormat,
    val kind: Int
) : (Boolean) -> Unit {
    /**
     * Made once per callback, so each true and false pair shows and dismisses the same dialog.
     */
    private val loadingDialog = LoadingDialog(activity)

    override fun invoke(p1: Boolean) {
        when (kind) {
            4, 6 -> Log.d("adsPlugin", "Admob Ads:" + "$adType Ad Showing=$p1,Key=$key,placement=$placement")
            else -> {
                Log.d("adsPlugin", "Admob Ads:" + "$adType Ad Loading=$p1,Key=$key,placement=$placement")
                if (p1) {
                    // Showing a dialog on a finishing activity can fail, so it is skipped; a later
                    // false still calls dismiss.
                    if (!activity.isFinishing) {
                        loadingDialog.show(backgroundColor = R.color.ad_loading_background, isBarVisible = true)
                    }
                } else {
                    loadingDialog.dismiss()
                }
            }
        }
    }
}
