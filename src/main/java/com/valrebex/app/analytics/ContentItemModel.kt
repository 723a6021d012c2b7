/*
 * Unlocked content item's number, name, category and unlock method for analytics.
 */
package com.valrebex.app.analytics

data class ContentItemModel(val resNum: Int, val resName: String, val resCategory: String, val method: String)
