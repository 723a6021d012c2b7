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
 * Forwards app open full-screen events to the listener and the app open state flow.
 */
class AppOpenContentCallback internal constructor(
    private val adUnit: AdUnit,
    private val listener: IAdListener?,
    private val network: AdMobAdNetwork,
    private val activity: Activity
) : FullScreenContentCallback() {
    /**
     * Fixed at construction: the first placement's id, or "" when the ad unit lists none.
     */
    val placementId = if (adUnit.placements.isNotEmpty()) adUnit.placements.first().id else ""

    override fun onAdShowedFullScreenContent() {
        // Callback to notify the listener when the ad successfully shows full-screen content.
        super.onAdShowedFullScreenContent()
        listener?.onAdShowed(placementId)
        StateFlows.appOpenState.emitInGlobalScope(AdState.Showed(placementId))
    }

    override fun onAdDismissedFullScreenContent() {
        // Callback to notify the listener when the ad is dismissed.
        super.onAdDismissedFullScreenContent()
        listener?.onAdDismissed(placementId)
        StateFlows.appOpenState.emitInGlobalScope(AdState.Dismissed(placementId))

        // Reloads after every dismissal. triggerAppOpenFlow is cleared first, so this reload
        // stores the ad without reporting it as loaded.
        if (adUnit.showOnResume) {
            network.triggerAppOpenFlow = false
            network.loadAppOpen(activity, null)
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Callback to notify the listener when the ad fails to show full-screen content.
        super.onAdFailedToShowFullScreenContent(adError)
        listener?.onAdFailedToShow(adError.message)
        StateFlows.appOpenState.emitInGlobalScope(AdState.Error(placementId, adError.message))
    }
}
