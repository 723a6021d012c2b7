/*
 * Describes one placement by id and type, with an optional fire function that decides display.
 */
package com.ads.common.placements

data class Placement(val fireFunction: FireFunction?, val id: String, val type: String)
