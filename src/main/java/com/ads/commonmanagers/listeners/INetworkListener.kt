/*
 * Callback interface whose single method is handed a BaseAdNetwork instance.
 */
package com.ads.commonmanagers.listeners

import com.ads.commonmanagers.BaseAdNetwork

interface INetworkListener {
    fun onAdNetworkInitialized(baseAdNetwork: BaseAdNetwork)
}
