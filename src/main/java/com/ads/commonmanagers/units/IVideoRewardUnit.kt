/*
 * Contract for showing a named video reward ad and for checking whether that ad has loaded.
 */
package com.ads.commonmanagers.units

import android.app.Activity
import com.ads.commonmanagers.listeners.IRewardListener

interface IVideoRewardUnit : IAdUnit {

    /**
     * Shows video reward ad
     */
    fun showVideoReward(
        name: String,
        activity: Activity,
        callback: IRewardListener?
    ): Boolean

    fun isVideoRewardLoaded(name: String): Boolean
}
