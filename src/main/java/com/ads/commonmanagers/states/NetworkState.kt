/*
 * Empty marker interface: implementers such as AllInitialized differ only by their type.
 */
package com.ads.commonmanagers.states

interface NetworkState
