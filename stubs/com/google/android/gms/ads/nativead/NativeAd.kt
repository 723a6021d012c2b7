// Stand-in for Google Mobile Ads' NativeAd (play-services-ads, not served): a blank ad, no texts or images.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable
import com.google.android.gms.ads.MediaContent

class NativeAd {
    val headline: String? = null
    val body: String? = null
    val callToAction: String? = null
    val icon: Image? = null
    val price: String? = null
    val store: String? = null
    val starRating: Double? = null
    val advertiser: String? = null
    val mediaContent = MediaContent()

    // a blank ad holds nothing to release
    fun destroy() {}

    abstract class Image {
        abstract val drawable: Drawable?
    }
}
