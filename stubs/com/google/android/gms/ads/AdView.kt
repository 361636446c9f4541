// Stand-in for Play services ads' banner views (com.google.android.gms:play-services-ads): AdView, AdSize,
// AdListener. A load reports loaded on the main looper; the view stays empty.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdSize(val width: Int, val height: Int)

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adSize: AdSize? = null
    var adListener: AdListener? = null
    var onPaidEventListener: OnPaidEventListener? = null
    var responseInfo: ResponseInfo? = null
        private set

    fun loadAd(adRequest: AdRequest) {
        // The SDK throws when adSize or adUnitId is unset.
        PlaceholderAds.post {
            responseInfo = PlaceholderAds.responseInfo()
            adListener?.onAdLoaded()
        }
    }

    fun destroy() {
        adListener = null
    }
}
