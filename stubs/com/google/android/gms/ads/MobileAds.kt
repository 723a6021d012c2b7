// Stand-in for Google Mobile Ads' MobileAds (play-services-ads, not served): initialization completes on the main looper.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

object MobileAds {
    fun initialize(context: Context, onComplete: () -> Unit) {
        Handler(Looper.getMainLooper()).post { onComplete() }
    }

    // test devices change nothing for the stand-in's blank ads
    fun setRequestConfiguration(configuration: RequestConfiguration) {}
}
