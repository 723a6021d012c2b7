/*
 * Lists the ad unit kinds, each paired with its own name as a string.
 */
package com.ads.common.units.general

enum class UnitType(val type: String) {
    AppOpenAdUnit("AppOpenAdUnit"),
    BannerAdUnit("BannerAdUnit"),
    NativeAdUnit("NativeAdUnit"),
    InterstitialAdUnit("InterstitialAdUnit"),
    VideoAdUnit("VideoAdUnit")
}
