package com.ads.commonmanagers.units

import android.app.Activity
import com.ads.commonmanagers.listeners.IAdListener

/**
 * Adds the single show call to the member-less IAdUnit.
 */
interface ITakeoverUnit : IAdUnit {

    /**
     * Shows interstitial ad of this placement
     */
    fun showAd(name: String, activity: Activity, listener: IAdListener?): Boolean
}
