/*
 * Contract for loading an app open ad and then showing it, with optional listeners and a Boolean
 * result from each step.
 */
package com.ads.commonmanagers.units

import android.app.Activity
import com.ads.commonmanagers.listeners.IAdListener
import com.ads.commonmanagers.listeners.IAppOpenLoadListener

interface IAppOpenUnit : IAdUnit {

    /**
     * Loads app open ad
     */
    fun loadAppOpen(activity: Activity, loadListener: IAppOpenLoadListener?): Boolean

    /**
     * Shows App open ad
     */
    fun showAppOpenAd(activity: Activity, listener: IAdListener?): Boolean
}
