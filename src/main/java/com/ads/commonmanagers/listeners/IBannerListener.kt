/*
 * Callbacks for a named banner loading or for a banner error.
 */
package com.ads.commonmanagers.listeners

interface IBannerListener {
    fun bannerLoaded(name: String)
    fun bannerError(error: String)
}
