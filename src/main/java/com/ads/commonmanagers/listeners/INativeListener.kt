/*
 * Callbacks reporting how many native ads are ready, or that none are.
 */
package com.ads.commonmanagers.listeners

interface INativeListener {
    fun onNativeReady(numberOfAds: Int)
    fun onNativeNotReady()
}
