/*
 * Singleton marker implementing NetworkState; it holds no data and defines no behaviour.
 */
package com.ads.commonmanagers.states

object AllInitialized : NetworkState
