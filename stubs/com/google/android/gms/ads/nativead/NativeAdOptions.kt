// Stand-in for Google Mobile Ads' NativeAdOptions (play-services-ads, not served).
package com.google.android.gms.ads.nativead

class NativeAdOptions private constructor() {
    class Builder {
        fun build() = NativeAdOptions()
    }
}
