// Stand-in for Play services ads' RewardedInterstitialAd (com.google.android.gms:play-services-ads): load
// reports an empty placeholder ad; show reports shown, the default reward, then dismissed.
package com.google.android.gms.ads.rewardedinterstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.PlaceholderAds
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.rewarded.RewardItem

class RewardedInterstitialAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    var onPaidEventListener: OnPaidEventListener? = null
    val responseInfo: ResponseInfo = PlaceholderAds.responseInfo()

    fun show(activity: Activity, userEarnedRewardListener: OnUserEarnedRewardListener) {
        PlaceholderAds.present({ fullScreenContentCallback }) {
            // Every show hands over DEFAULT_REWARD (amount 0); the SDK instead reports the reward
            // set for the ad unit, and only when it is earned.
            userEarnedRewardListener.onUserEarnedReward(RewardItem.DEFAULT_REWARD)
        }
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: RewardedInterstitialAdLoadCallback) {
            PlaceholderAds.post { loadCallback.onAdLoaded(RewardedInterstitialAd(adUnitId)) }
        }
    }
}

abstract class RewardedInterstitialAdLoadCallback : AdLoadCallback<RewardedInterstitialAd>()
