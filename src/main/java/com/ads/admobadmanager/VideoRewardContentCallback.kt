/*
 * Relays rewarded ad show, failure and dismissal to the optional listener and the reward state
 * flow, and after dismissal drops the used ad and requests the next one for the same unit.
 */
package com.ads.admobadmanager

import android.app.Activity
import com.ads.common.units.general.AdUnit
import com.ads.commonmanagers.listeners.IRewardListener
import com.ads.commonmanagers.states.AdState
import com.ads.commonmanagers.states.StateFlows
import com.ads.commonmanagers.states.emitInGlobalScope
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

// Callback for when the rewarded full-screen content is shown, fails to show or is dismissed
class VideoRewardContentCallback internal constructor(
    private val callback: IRewardListener?,
    private val name: String,
    private val network: AdMobAdNetwork,
    private val activity: Activity,
    private val adUnit: AdUnit
) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        callback?.onAdShowed(name)
        StateFlows.videoRewardState.emitInGlobalScope(AdState.Showed(name))
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError?) {
        callback?.onAdFailedToShow(error?.message)
        // The error message may be null and is passed through as is.
        StateFlows.videoRewardState.emitInGlobalScope(AdState.Error(name, error?.message))
    }

    override fun onAdDismissedFullScreenContent() {
        callback?.onAdDismissed(name)
        StateFlows.videoRewardState.emitInGlobalScope(AdState.Dismissed(name))
        // Cleared before loadMyReward is called, so the network holds no spent ad while a
        // replacement is requested.
        network.mRewardedVideoAd = null
        network.loadMyReward(activity, adUnit.id)
    }
}
