package com.ads.commonmanagers.units

import android.app.Activity
import android.widget.RelativeLayout
import com.ads.commonmanagers.listeners.IBannerListener

/**
 * One call both loads and shows. The view is nullable and the listener defaults to null.
 */
interface IBannerUnit : IAdUnit {

    /**
     * Loads and shows banner ad in this screen
     */
    fun loadBanner(
        activity: Activity,
        name: String,
        view: RelativeLayout?,
        listener: IBannerListener? = null
    ): Boolean
}
