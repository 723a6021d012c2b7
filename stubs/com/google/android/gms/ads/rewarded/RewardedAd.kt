// Stand-in for Google Mobile Ads' RewardedAd (play-services-ads, not served):
// load() delivers a blank ad on the main looper; show() reports shown, the earned reward (amount 1), then dismissed.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * The SDK passes a RewardItem, not just the amount.
     */
    fun show(activity: Activity, onUserEarnedReward: (Int) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            fullScreenContentCallback?.onAdShowedFullScreenContent()
            onUserEarnedReward(1)
            fullScreenContentCallback?.onAdDismissedFullScreenContent()
        }
    }

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            Handler(Looper.getMainLooper()).post { callback.onAdLoaded(RewardedAd()) }
        }
    }
}
