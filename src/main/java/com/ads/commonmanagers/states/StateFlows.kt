package com.ads.commonmanagers.states

import kotlinx.coroutines.flow.MutableSharedFlow

object StateFlows {
    val networkStatusState = MutableSharedFlow<NetworkState>()
    val appOpenState = MutableSharedFlow<AdState>()
    val interstitialState = MutableSharedFlow<AdState>()

    val bannerState = MutableSharedFlow<AdState>()
    val videoRewardState = MutableSharedFlow<AdState>()
    val nativeState = MutableSharedFlow<AdState>()
}
