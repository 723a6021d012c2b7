/*
 * Relays banner load results to the optional listener and the banner state flow, and reloads the
 * same banner view after it closes.
 */
package com.ads.admobadmanager

import com.ads.common.placements.Placement
import com.ads.commonmanagers.listeners.IBannerListener
import com.ads.commonmanagers.states.AdState
import com.ads.commonmanagers.states.StateFlows
import com.ads.commonmanagers.states.emitInGlobalScope
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.AdView

class BannerAdListener internal constructor(
    private val listener: IBannerListener?,
    private val placement: Placement,
    private val name: String,
    private val adView: AdView,
    private val network: AdMobAdNetwork
) : AdListener() {
    /**
     * Failures reach the state flow as a LoadError keyed by placement id.
     */
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        listener?.bannerError(error.message)
        StateFlows.bannerState.emitInGlobalScope(AdState.LoadError(placement.id, error.message))
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        // The listener gets the banner name, while the state flow is keyed by placement id.
        listener?.bannerLoaded(name)
        StateFlows.bannerState.emitInGlobalScope(AdState.Loaded(placement.id))
    }

    override fun onAdClosed() {
        // Reuses the network's shared request, and super is not called here.
        adView.loadAd(network.adRequest)
    }
}
