// Stand-in for Google Mobile Ads' AdLoader (play-services-ads, not served): delivers blank native ads on the main looper.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(private val onNativeAd: (NativeAd) -> Unit) {
    var isLoading = false
        private set

    fun loadAd(request: AdRequest) = loadAds(request, 1)

    /**
     * Delivers every requested ad; the SDK returns at most five.
     */
    fun loadAds(request: AdRequest, count: Int) {
        isLoading = true
        for (i in 1..count) Handler(Looper.getMainLooper()).post {
            isLoading = i < count
            onNativeAd(NativeAd())
        }
    }

    class Builder(context: Context, adUnitId: String) {
        private var onNativeAd: (NativeAd) -> Unit = {}

        fun forNativeAd(listener: (NativeAd) -> Unit) = apply { onNativeAd = listener }

        // loads never fail here, so the listener is not called
        fun withAdListener(listener: AdListener) = this

        fun withNativeAdOptions(options: NativeAdOptions) = this

        fun build() = AdLoader(onNativeAd)
    }
}
