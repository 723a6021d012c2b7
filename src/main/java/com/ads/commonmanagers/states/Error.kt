/*
 * A NetworkState that carries a mutable failure message.
 */
package com.ads.commonmanagers.states

data class Error(var message: String) : NetworkState
