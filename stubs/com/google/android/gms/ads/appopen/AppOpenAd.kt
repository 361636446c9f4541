// Stand-in for Play services ads' AppOpenAd (com.google.android.gms:play-services-ads): load reports an empty
// placeholder ad; show reports shown, then dismissed.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.PlaceholderAds
import com.google.android.gms.ads.ResponseInfo

class AppOpenAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    var onPaidEventListener: OnPaidEventListener? = null
    val responseInfo: ResponseInfo = PlaceholderAds.responseInfo()

    fun show(activity: Activity) {
        PlaceholderAds.present({ fullScreenContentCallback }, null)
    }

    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: AppOpenAdLoadCallback) {
            // Never fails and ignores the context and request, unlike the SDK, which fetches an ad
            // over the network and may call onAdFailedToLoad.
            PlaceholderAds.post { loadCallback.onAdLoaded(AppOpenAd(adUnitId)) }
        }
    }
}
