/*
 * Holds one ad network's id, its type name and the ad units it serves.
 */
package com.ads.common

import com.ads.common.units.general.AdUnit

data class Network(val id: String, val type: String, val units: List<AdUnit>)
