/*
 * Adds a reward-earned callback to the dismissed, shown and failed-to-show callbacks.
 */
package com.ads.commonmanagers.listeners

interface IRewardListener : IAdListener {
    fun onEarnedReward()
}
