/*
 * Groups the configured networks with a delay value for loading other units.
 */
package com.ads.common

data class Settings(val networks: List<Network>, val otherUnitsLoadDelay: Int)
