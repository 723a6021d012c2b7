package com.ads.commonmanagers.units

import android.app.Activity
import android.content.Context
import android.widget.RelativeLayout
import com.ads.commonmanagers.listeners.INativeListener

/**
 * There are two paths: prepare ads ahead and place them with setNativeAd, or load and show at once
 * with loadNativeAd. numberOfAds defaults to 5 when omitted.
 */
interface INativeUnit : IAdUnit {

    /**
     * Prepares native ads and reports to the callback listener
     */
    fun prepareNativeAds(
        activity: Activity,
        name: String,
        numberOfAds: Int = 5,
        callback: INativeListener? = null
    ): Boolean

    /**
     * loads native ad and shows it in this screen
     */
    fun loadNativeAd(
        activity: Activity,
        name: String,
        callback: INativeListener?,
        parentView: RelativeLayout,
        nativeViewId: Int = -1
    ): Boolean

    /**
     * sets preloaded native in this screen
     */
    fun setNativeAd(
        context: Context,
        name: String,
        parentView: RelativeLayout,
        nativeViewId: Int = -1,
        position: Int = -1
    ): Boolean
}
