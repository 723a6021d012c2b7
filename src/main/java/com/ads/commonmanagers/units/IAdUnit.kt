/*
 * Empty marker interface that unit interfaces such as ITakeoverUnit extend as a shared type.
 */
package com.ads.commonmanagers.units

interface IAdUnit
