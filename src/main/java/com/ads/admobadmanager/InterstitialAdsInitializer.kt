package com.ads.admobadmanager

import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Creates the HashMap that holds interstitial ads by ad unit id.
 */
internal object InterstitialAdsInitializer : () -> HashMap<String, InterstitialAd> {
    /**
     * Each call returns a new empty map; no instance is shared between callers.
     */
    override fun invoke(): HashMap<String, InterstitialAd> {
        return HashMap<String, InterstitialAd>()
    }
}
