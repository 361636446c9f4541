/*
 * Keeps one purchase state for the premium product, filled in from Play Billing callbacks.
 * Construction starts the connection. A successful setup then fires two independent async queries,
 * one for the product's details and one for owned purchases. Purchases made later arrive through
 * onPurchasesUpdated. Both purchase paths go through apply, which can only turn isPurchased on.
 */
package app.premium

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.downloader.videos.ninja.activities.premium.ProductPurchaseState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Connects to Play Billing, loads the premium product and whether it is owned, and starts its purchase.
 * The state stays not purchased until Play reports a purchased (not pending) premium product.
 */
class PremiumViewModel(context: Context) : ViewModel(), BillingClientStateListener, PurchasesUpdatedListener {
    private val _state = MutableStateFlow(ProductPurchaseState())
    val state: StateFlow<ProductPurchaseState> = _state.asStateFlow()

    /**
     * This object is the purchases listener, so the results of launchBillingFlow come back to
     * onPurchasesUpdated.
     */
    private val billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()

    init {
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        // On a failed setup nothing is queried, so productDetails stays null and the screen's Buy
        // stays disabled.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) return
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(PRODUCT_ID)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        billingClient.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build(),
        ) { details, products ->
            if (details.responseCode == BillingClient.BillingResponseCode.OK) {
                // Null when Play returns no product with that id.
                _state.update { it.copy(productDetails = products.firstOrNull { p -> p.productId == PRODUCT_ID }) }
            }
        }
        // May finish before or after the details query; each callback changes only its own field
        // through update.
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
        ) { owned, purchases ->
            if (owned.responseCode == BillingClient.BillingResponseCode.OK) apply(purchases)
        }
    }

    // Nothing to retry here: opening the screen again connects again.
    override fun onBillingServiceDisconnected() {}

    fun buy(activity: Activity) {
        // Does nothing until the product details have loaded.
        val details = _state.value.productDetails ?: return
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build())
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // Cancelled or failed results, and a null list, leave the state as it was.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) apply(purchases)
    }

    private fun apply(purchases: List<Purchase>) {
        // A pending purchase does not count. For example, one PENDING entry and no PURCHASED entry
        // for premium_lifetime gives false.
        val owned = purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED && PRODUCT_ID in it.products }
        // Combined with the old value by OR, so a later list without the product never turns
        // premium off.
        _state.update { it.copy(isPurchased = it.isPurchased || owned) }
    }

    companion object {
        const val PRODUCT_ID = "premium_lifetime"
    }
}
