// Stand-in for Play Billing's result types (com.android.billingclient:billing can't be had here):
// BillingResult, ProductDetails with its one-time offer, and Purchase; only the members the app reads.
// Instances are made by the BillingClient stand-in and by StandInStore, never by the app.
package com.android.billingclient.api

class BillingResult internal constructor(val responseCode: Int)

class ProductDetails internal constructor(
    val productId: String,
    val productType: String,
    val title: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
) {
    class OneTimePurchaseOfferDetails internal constructor(val formattedPrice: String)
}

class Purchase internal constructor(val products: List<String>, internal val productType: String, val purchaseState: Int) {
    object PurchaseState {
        const val PURCHASED = 1
    }
}
