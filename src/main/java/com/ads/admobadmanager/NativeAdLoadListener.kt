/*
 * Reports native ad load failures to the optional listener as not ready, and emits a LoadError
 * keyed by name on the native state flow.
 */
package com.ads.admobadmanager

import com.ads.commonmanagers.listeners.INativeListener
import com.ads.commonmanagers.states.AdState
import com.ads.commonmanagers.states.StateFlows
import com.ads.commonmanagers.states.emitInGlobalScope
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdLoadListener internal constructor(
    private val callback: INativeListener?,
    private val name:String
) : AdListener() {
    /**
     * Only failure is overridden, so other AdListener events keep their default behavior.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        callback?.onNativeNotReady()
        StateFlows.nativeState.emitInGlobalScope(AdState.LoadError(name, loadAdError.message))
    }
}
