package com.ads.admanager

import com.ads.commonmanagers.states.AdState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stream [AdState] chỉ của một [placement].
 *
 * Filter trả về đúng object [AdState] gốc, giữ nguyên [placement].
 */
class AdManagerProvideInterstitialFlowInlinedFilterClosure(
    private val upstream: Flow<AdState>,
    private val placement: String,
) : Flow<AdState> {
    override suspend fun collect(collector: FlowCollector<AdState>) {
        upstream.collect { state ->
            if (state.placement == placement) collector.emit(state)
        }
    }
}
