package com.ads.admobadmanager

import android.app.Activity
import com.ads.common.units.general.AdUnit
import com.ads.commonmanagers.listeners.IAdListener
import com.ads.commonmanagers.states.AdState
import com.ads.commonmanagers.states.StateFlows
import com.ads.commonmanagers.states.emitInGlobalScope
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Forwards interstitial full-screen events to the listener and the interstitial state flow.
 */
class InterstitialContentCallback internal constructor(
    private val listener: IAdListener?,
    private val name: String,
    private val network: AdMobAdNetwork,
    private val adUnit: AdUnit,
    private val activity: Activity
) : FullScreenContentCallback() {

    /**
     * States here are keyed by name, not by placement id.
     */
    override fun onAdDismissedFullScreenContent() {
        // Callback to notify the listener when the ad is dismissed.
        listener?.onAdDismissed(name)
        StateFlows.interstitialState.emitInGlobalScope(AdState.Dismissed(name))
        // The spent ad leaves the map before its ad unit is reloaded.
        network.mInterstitialAds.remove(adUnit.id)
        network.loadMyAd(activity, adUnit.id)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
        // Callback to notify the listener when the ad fails to show full-screen content.
        listener?.onAdFailedToShow(adError?.message)
        // A null error still emits an Error state, with a fixed text; the listener gets null.
        StateFlows.interstitialState.emitInGlobalScope(AdState.Error(name, adError?.message ?: "empty error"))
    }

    override fun onAdShowedFullScreenContent() {
        // Callback to notify the listener when the ad successfully shows full-screen content.
        listener?.onAdShowed(name)
        StateFlows.interstitialState.emitInGlobalScope(AdState.Showed(name))
    }
}
