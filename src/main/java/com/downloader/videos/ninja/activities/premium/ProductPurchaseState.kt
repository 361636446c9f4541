/*
 * Pairs a purchase flag with Play Billing product details, defaulting to unpurchased with none.
 */
package com.downloader.videos.ninja.activities.premium

import androidx.annotation.Keep
import com.android.billingclient.api.ProductDetails

@Keep
data class ProductPurchaseState(
    val isPurchased: Boolean = false,
    val productDetails: ProductDetails?=null
)
