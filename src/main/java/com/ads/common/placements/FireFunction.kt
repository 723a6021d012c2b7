package com.ads.common.placements

// Built by Gson from the "type" of a placement's fireFunction (see CommonUtils.kt)
abstract class FireFunction

// Shows the ad when the placement's call count is one of values
class CountFireFunction(var count: Int = 0, val values: List<Int>? = null, val singleSession: Boolean = false) : FireFunction()

// Shows the ad when value seconds have passed since the last show
class TimeFireFunction(var lastShowTime: Long = 0, val value: Long = 0, val singleSession: Boolean = false) : FireFunction()

// Shows the ad with a chance of value percent
class ProbabilityFireFunction(val value: Int = 0) : FireFunction()
