package com.ads.commonmanagers.states

data class Error(var n: String) : NetworkState
