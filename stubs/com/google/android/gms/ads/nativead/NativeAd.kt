// Stand-in for Play services ads' NativeAd (com.google.android.gms:play-services-ads): an empty placeholder.
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo

class NativeAd internal constructor(val adUnitId: String, val responseInfo: ResponseInfo?) {
    /**
     * Never called in this stub.
     */
    var onPaidEventListener: OnPaidEventListener? = null

    fun destroy() {
        onPaidEventListener = null
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
