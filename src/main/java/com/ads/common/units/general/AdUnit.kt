/*
 * Describes an ad unit's id, kind and placements, and whether the shared ads switch can disable
 * it.
 */
package com.ads.common.units.general

import com.ads.common.placements.Placement

open class AdUnit(
    val canDisable: Boolean,
    val id: String,
    val placements: List<Placement>,
    val type: UnitType?
) {
    var showOnResume = false
    var loadTimeout = 0
        private set
}
