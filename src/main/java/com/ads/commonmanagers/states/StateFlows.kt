/*
 * Process-wide shared flows broadcast network events and events for each ad type;
 * emitInGlobalScope lets non-suspending code emit to them.
 */
package com.ads.commonmanagers.states

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

object StateFlows {
    /**
     * These flows have no replay, so subscribers that join later miss earlier values, and a value
     * emitted with no subscribers is dropped.
     */
    val networkStatusState = MutableSharedFlow<NetworkState>()
    val appOpenState = MutableSharedFlow<AdState>()
    val interstitialState = MutableSharedFlow<AdState>()

    val bannerState = MutableSharedFlow<AdState>()
    val videoRewardState = MutableSharedFlow<AdState>()
    val nativeState = MutableSharedFlow<AdState>()
}

/**
 * Each call launches its own coroutine, so values from separate calls may arrive out of order.
 */
fun <T : Any> MutableSharedFlow<T>.emitInGlobalScope(value: T) {
    GlobalScope.launch {
        emit(value)
    }
}
