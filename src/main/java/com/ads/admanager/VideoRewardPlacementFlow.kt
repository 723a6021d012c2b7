/*
 * A cold filter: every collect starts a fresh upstream collection and forwards the matching states
 * unaltered.
 */
package com.ads.admanager

import com.ads.commonmanagers.states.AdState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits only the [AdState]s whose placement is [placement].
 */
class VideoRewardPlacementFlow(
    private val upstream: Flow<AdState>,
    private val placement: String,
) : Flow<AdState> {
    override suspend fun collect(collector: FlowCollector<AdState>) {
        // Only an exact string match on placement passes, and any other state is silently skipped.
        upstream.collect { state ->
            if (state.placement == placement) collector.emit(state)
        }
    }
}
