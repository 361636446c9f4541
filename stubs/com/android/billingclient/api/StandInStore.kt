// Not part of Play Billing: the test side of the BillingClient stand-in, playing the Play Console and the
// buyer's account. Empty unless a test fills it; the app never calls it, and nothing else (no start,
// setting or date) puts a purchase here.
package com.android.billingclient.api

object StandInStore {
    internal val catalogue = mutableListOf<ProductDetails>()
    internal val owned = mutableListOf<Purchase>()

    /** Puts a product on sale at the given price, as listed in the Play Console. */
    fun list(productId: String, productType: String, title: String, formattedPrice: String) {
        catalogue += ProductDetails(productId, productType, title, ProductDetails.OneTimePurchaseOfferDetails(formattedPrice))
    }

    /** Test-only: the buyer owns the product, as if bought earlier on another device. */
    fun own(productId: String, productType: String) {
        owned += Purchase(listOf(productId), productType, Purchase.PurchaseState.PURCHASED)
    }

    fun clear() {
        catalogue.clear()
        owned.clear()
    }
}
