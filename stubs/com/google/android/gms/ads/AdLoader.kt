// Stand-in for Play services ads' AdLoader (com.google.android.gms:play-services-ads): loads a placeholder
// NativeAd on the main looper.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(
    private val adUnitId: String,
    private val nativeListener: NativeAd.OnNativeAdLoadedListener?,
    private val adListener: AdListener?
) {
    /**
     * Always succeeds; adListener is never called here, while the SDK reports failures through its
     * onAdFailedToLoad.
     */
    fun loadAd(adRequest: AdRequest) {
        PlaceholderAds.post {
            nativeListener?.onNativeAdLoaded(NativeAd(adUnitId, PlaceholderAds.responseInfo()))
        }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var nativeListener: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener): Builder = apply { nativeListener = listener }

        fun withAdListener(listener: AdListener): Builder = apply { adListener = listener }

        fun build(): AdLoader = AdLoader(adUnitId, nativeListener, adListener)
    }
}
