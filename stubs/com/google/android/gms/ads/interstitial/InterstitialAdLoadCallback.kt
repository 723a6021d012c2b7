// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (play-services-ads, not served).
package com.google.android.gms.ads.interstitial

import com.google.android.gms.ads.LoadAdError

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}

    open fun onAdFailedToLoad(errorCode: LoadAdError) {}
}
