// Stand-in for Google Mobile Ads' NativeAdView (play-services-ads, not served): the layout's root that knows its ad's views.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var mediaView: MediaView? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var priceView: View? = null
    var storeView: View? = null
    var starRatingView: View? = null
    var advertiserView: View? = null

    // a blank ad records no impressions or clicks
    fun setNativeAd(nativeAd: NativeAd) {}
}
