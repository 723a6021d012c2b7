package com.ads.admobadmanager

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Creates the list that holds NativeAd objects.
 */
internal object NativeAdsInitializer : () -> MutableList<NativeAd>{

    /**
     * A fresh empty ArrayList on every call, never shared.
     */
    override fun invoke(): MutableList<NativeAd> {
        return ArrayList<NativeAd>()
    }

}
