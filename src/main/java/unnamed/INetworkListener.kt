package unnamed

import com.ads.commonmanagers.BaseAdNetwork

interface INetworkListener {
    fun onAdNetworkInitialized(baseAdNetwork: BaseAdNetwork)
}
