/*
 * Base for one ad network integration: a subclass supplies loading and lifecycle calls, while this
 * class holds the Network given to setAdNetwork and picks which units to use. loadTakeOverAds
 * sends enabled interstitial units to loadMyAd and video units to loadMyReward, once per unit id.
 * shouldShowAd applies a placement's fire function, keeping counters and times in Prefs unless it
 * is single-session, so Prefs.init must run first.
 */
package com.ads.commonmanagers

import android.app.Activity

import com.ads.common.Network
import com.ads.common.placements.CountFireFunction
import com.ads.common.placements.Placement
import com.ads.common.placements.ProbabilityFireFunction
import com.ads.common.placements.TimeFireFunction
import com.ads.common.units.general.AdUnit
import com.ads.common.units.general.UnitType

import java.util.Random

import com.ads.commonmanagers.listeners.INetworkListener

abstract class BaseAdNetwork (val networkListener: INetworkListener) {
    var type: String? = null
    var isInit = false

    var network: Network? = null
    /**
     * Unit ids already passed through loadTakeOverForAdUnit; it is private and never cleared here,
     * so each id is loaded at most once per instance.
     */
    private val isTakeOverLoaded: HashMap<String, Boolean> by lazy { hashMapOf() }


    open fun initManager(activity: Activity){
    }

    /**
     * With names null every enabled unit is loaded; otherwise only units with a placement whose id
     * is in names, and a unit matching two names is still loaded once because of the guard below.
     */
    fun loadTakeOverAds(activity: Activity, names: ArrayList<String>?) {
        network?.units?.filter { !isAdDisabled(it) }?.onEach { adUnit ->
            if (names != null) {
                names.forEach { name ->
                    if(providePlacementIfExist(adUnit,name) != null) {
                        loadTakeOverForAdUnit(activity, adUnit)
                    }
                }
            } else {
                loadTakeOverForAdUnit(activity, adUnit)
            }
        }
    }

    private fun loadTakeOverForAdUnit(activity: Activity, adUnit: AdUnit) {
        if(!isTakeOverLoaded.containsKey(adUnit.id)) {
            when (adUnit.type) {
                UnitType.InterstitialAdUnit -> {
                    loadMyAd(activity, adUnit.id)
                }
                UnitType.VideoAdUnit -> {
                    loadMyReward(activity, adUnit.id)
                }
                else -> {}
            }
            // Set for every unit type, including ones the when ignores, so those are not checked
            // again either.
            isTakeOverLoaded[adUnit.id] = true
        }
    }

    abstract fun loadMyAd(activity: Activity, adUnitId: String)

    abstract fun loadMyReward(activity: Activity, adUnitId: String)

    abstract fun onPause(activity: Activity)

    abstract fun onResume(activity: Activity)

    abstract fun onDestroy(activity: Activity)

    fun setAdNetwork(network: Network) {
        this.network = network
    }


    protected fun provideUnitsIfExistAndNotDisabled(type: UnitType): List<AdUnit>? =
        network?.units?.filter { it.type == type && !isAdDisabled(it) }

    protected fun provideUnitIfExistAndNotDisabled(type: UnitType): AdUnit? =
        network?.units?.find { it.type == type && !isAdDisabled(it) }


    protected fun providePlacementIfExist(adUnit: AdUnit?, id: String): Placement? =
        adUnit?.placements?.find { it.id == id }

    // A placement without a fire function is always shown
    protected fun shouldShowAd(placement: Placement) = placement.fireFunction == null || (placement.fireFunction is CountFireFunction && with(placement.fireFunction) {
        // Count rule: the count, read from Prefs by placement id unless single-session, resets to
        // 0 once it passes the largest value, is then incremented and fires when values contains
        // it. Starting from 0 with values [3, 5], the 3rd and 5th calls fire, the 6th misses and
        // the 7th restarts at 1.
        if (!singleSession) {
            count = Prefs.getInt(placement.id, count) ?: count
        }
        if (count > values?.maxOrNull() ?: 0) {
            count = 0
        }
        count += 1
        if (!singleSession) {
            val isFireCount = values?.contains(count)
            Prefs.setInt(placement.id, count)
            isFireCount
        } else {
            values?.contains(count)
        }
    } == true || placement.fireFunction is TimeFireFunction && with(placement.fireFunction) {
        // Time rule: value is in seconds, so with value 30 a placement shown at time t fires again
        // only after t + 30000 ms; the stored time changes only on a fire.
        if (!singleSession) {
            val savedLastShowTime = Prefs.getLong(placement.id, lastShowTime)
            (System.currentTimeMillis() > savedLastShowTime!! + value * 1000).also {
                if (it) {
                    Prefs.setLong(placement.id, System.currentTimeMillis())
                }
            }
        } else {
            System.currentTimeMillis() > lastShowTime + value * 1000
        }.apply {
            if (this) {
                lastShowTime = System.currentTimeMillis()
            }
        }
    } == true || placement.fireFunction is ProbabilityFireFunction && with(placement.fireFunction) {
        // Probability rule: rand is 0 to 99, so value 25 fires about a quarter of the time, 100 or
        // more always and 0 or less never.
        val rand = Random().nextInt(100)
        rand < value
    } == true)

    abstract fun addTestDevice(deviceId: ArrayList<String>)

    /**
     * Only units with canDisable follow ADS_ENABLED, which defaults to true; before Prefs.init the
     * lookup is null and the !! throws.
     */
    fun isAdDisabled(adUnit: AdUnit) =
        adUnit.canDisable && !isAdsEnabled()!!

    private fun isAdsEnabled() = Prefs.getBoolean("ADS_ENABLED", true)
}
