/*
 * Provides a shared Gson instance that can deserialize polymorphic FireFunction values, plus a
 * debug logging helper that writes under one fixed tag.
 */
package com.ads.admanager

import android.util.Log
import com.ads.common.placements.CountFireFunction
import com.ads.common.placements.FireFunction
import com.ads.common.placements.ProbabilityFireFunction
import com.ads.common.placements.TimeFireFunction
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory

/**
 * The "type" JSON field picks the subclass, so "type":"TimeFireFunction" yields a
 * TimeFireFunction.
 */
val runtimeTypeAdapterFactory: RuntimeTypeAdapterFactory<FireFunction> =
    RuntimeTypeAdapterFactory.of(FireFunction::class.java, "type")
        .registerSubtype(CountFireFunction::class.java, "CountFireFunction")
        .registerSubtype(ProbabilityFireFunction::class.java, "ProbabilityFireFunction")
        .registerSubtype(TimeFireFunction::class.java, "TimeFireFunction")
val gson: Gson = GsonBuilder()
    .registerTypeAdapterFactory(runtimeTypeAdapterFactory)
    .create()
fun logD(messageLambda:() -> String) {
    // The lambda is invoked on every call, right before logging.
    val message = messageLambda.invoke()

    // Each message starts on a new line after the tag.
    Log.d("AdManagerLog", "\n" + message)
}
