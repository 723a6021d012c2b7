@file:JvmName("StateFlowsKt")

package com.ads.commonmanagers.states

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

fun <T : Any> MutableSharedFlow<T>.emitInGlobalScope(value: T) {
    GlobalScope.launch {
        emit(value)
    }
}
