// Stand-in for Google Mobile Ads' RequestConfiguration (play-services-ads, not served).
package com.google.android.gms.ads

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var testDeviceIds = listOf<String>()

        fun setTestDeviceIds(ids: List<String>) = apply { testDeviceIds = ids }

        fun build() = RequestConfiguration(testDeviceIds)
    }
}
