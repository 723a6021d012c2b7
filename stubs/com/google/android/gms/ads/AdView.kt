// Stand-in for Google Mobile Ads' AdView (play-services-ads, not served): a banner that loads blank on the main looper.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            adSize?.let { minimumHeight = (it.height * resources.displayMetrics.density).toInt() }
            adListener?.onAdLoaded()
        }
    }

    // a blank banner has nothing to refresh or release
    fun resume() {}

    fun pause() {}

    fun destroy() {}
}
