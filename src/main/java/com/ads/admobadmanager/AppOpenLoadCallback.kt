/*
 * Keeps a loaded app open ad only if it arrives before the unit's deadline, and reports the
 * outcome to the optional listener and the app open state flow.
 */
package com.ads.admobadmanager

import com.ads.common.units.general.AdUnit
import com.ads.commonmanagers.listeners.IAppOpenLoadListener
import com.ads.commonmanagers.states.AdState
import com.ads.commonmanagers.states.StateFlows
import com.ads.commonmanagers.states.emitInGlobalScope
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenLoadCallback internal constructor(
    private val adUnit: AdUnit,
    private val network: AdMobAdNetwork,
    private val loadListener: IAppOpenLoadListener?,
) : AppOpenAd.AppOpenAdLoadCallback() {

    /**
     * Uses the first placement's id, or an empty string when the unit has no placements.
     */
    val placementId = if (adUnit.placements.isNotEmpty()) adUnit.placements.first().id else ""

    override fun onAdLoaded(ad: AppOpenAd) {
        // The deadline is loadTimeout times 1000 plus appOpenLoadTime, so timeout 5 and load time
        // 1_000_000 give 1_005_000, and an ad arriving at 1_006_000 is dropped as a timeout.
        if (adUnit.loadTimeout * 1000 + network.appOpenLoadTime > System.currentTimeMillis()) {
            network.appOpenAd = ad
            // Listeners are only notified when the app open flow is active.
            if (network.triggerAppOpenFlow) {
                loadListener?.onAppOpenLoaded()
                StateFlows.appOpenState.emitInGlobalScope(AdState.Loaded(placementId))
            }
            // Re-arms notification, so clearing the flag before a reload silences only that one
            // load.
            network.triggerAppOpenFlow = true
        } else {
            loadListener?.onAppOpenFailedToLoad("Request timeout")
            StateFlows.appOpenState.emitInGlobalScope(AdState.LoadError(placementId, "Request timeout"))
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        network.appOpenAd = null
        loadListener?.onAppOpenFailedToLoad(loadAdError.message)
        StateFlows.appOpenState.emitInGlobalScope(AdState.Error(placementId, loadAdError.message))
    }
}
