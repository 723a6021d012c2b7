/*
 * Callbacks for an ad being dismissed, shown, or failing to show.
 */
package com.ads.commonmanagers.listeners

interface IAdListener {
    fun onAdDismissed(name: String)
    fun onAdShowed(name: String)
    fun onAdFailedToShow(error: String?)
}
