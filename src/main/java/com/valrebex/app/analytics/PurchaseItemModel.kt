/*
 * Id and name of an in-app purchase for analytics logging.
 */
package com.valrebex.app.analytics

data class PurchaseItemModel(val purchaseID: Int, val purchaseName: String)
