/*
 * Declares the callback raised when all ad networks finish initializing.
 */
package com.ads.admanager

interface IAdManagerListener {
    fun allAdNetworkInitialized()
}
