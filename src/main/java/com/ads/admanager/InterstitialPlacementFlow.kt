package com.ads.admanager

import com.ads.commonmanagers.states.AdState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The [AdState] stream of one [placement] only.
 *
 * The filter passes on the original [AdState] objects, [placement] unchanged.
 */
class InterstitialPlacementFlow(
    private val upstream: Flow<AdState>,
    private val placement: String,
) : Flow<AdState> {
    /**
     * Matching is exact string equality on placement; every collect starts a separate collection
     * of upstream.
     */
    override suspend fun collect(collector: FlowCollector<AdState>) {
        upstream.collect { state ->
            if (state.placement == placement) collector.emit(state)
        }
    }
}
