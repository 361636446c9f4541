/*
 * Opens `PremiumActivity` against `StandInStore`, which `listProduct` fills with the premium
 * product before each test and `clearStore` empties afterwards. The first test checks the listed
 * product and price, and that pressing Buy with no purchase recorded in the store leaves the
 * screen unpaid. The second records ownership before the activity starts and expects the active
 * state with no Buy button.
 */
package app.premium

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInStore
import com.downloader.videos.ninja.activities.premium.PremiumActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.ScreenScene
import start.AppTest

@RunWith(RobolectricTestRunner::class)
class PremiumActivityTest : AppTest() {
    @Before
    fun listProduct() = StandInStore.list(PremiumViewModel.PRODUCT_ID, BillingClient.ProductType.INAPP, "Premium for life", "$4.99")

    @After
    fun clearStore() = StandInStore.clear()

    /**
     * Runs the main looper's queued work first, then calls `advance`, so the screen reflects
     * results posted to the main thread.
     */
    private fun ScreenScene.settle() {
        shadowOf(Looper.getMainLooper()).idle()
        advance()
    }

    /**
     * Settles once, so the first assertions see the screen after its queued main-thread work has
     * run.
     */
    private fun openPremium(): ScreenScene =
        ScreenScene.of(Robolectric.buildActivity(PremiumActivity::class.java).setup().get()).apply { settle() }

    @Test
    fun unpaidByDefaultAndBuyingLeavesItUnpaid() = openPremium().use { screen ->
        assertTrue(screen.texts().containsAll(listOf("No ads", "Premium for life", "$4.99", "Buy")))
        // Nothing marks the product as owned here, so after Buy the screen must still offer it.
        screen.click("Buy")
        screen.settle()
        assertTrue("Buy" in screen.texts())
        assertFalse("Premium is active" in screen.texts())
    }

    @Test
    fun purchaseSetByTheStoreIsApplied() {
        // Recorded before the activity is built, so the purchase is already in the store when the
        // screen first loads.
        StandInStore.own(PremiumViewModel.PRODUCT_ID, BillingClient.ProductType.INAPP)
        openPremium().use { screen ->
            assertTrue("Premium is active" in screen.texts())
            assertFalse("Buy" in screen.texts())
        }
    }
}
