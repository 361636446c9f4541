/*
 * Builds the premium screen: a title, what premium gives, and a purchase card driven by a billing
 * view model's state. PremiumContent wraps PremiumScreen so that it can be passed wherever a
 * (Composer, Int) function is expected. PremiumScreen collects the view model's state and hands it
 * to PurchaseCard. Buy calls back into the view model with the current activity.
 */
package app.premium

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.downloader.videos.ninja.R
import com.downloader.videos.ninja.activities.premium.PremiumList
import com.downloader.videos.ninja.activities.premium.ProductPurchaseState

/** The premium screen as PremiumActivity's content: what premium gives, the product with its price, and Buy. */
object PremiumContent : (Composer, Int) -> Unit {
    /**
     * Created once with the object, so every invoke runs the same composable lambda instance
     * around PremiumScreen.
     */
    private val content = composableLambdaInstance(-1218290411, false, @Composable { PremiumScreen() })

    override fun invoke(composer: Composer, changed: Int) {
        // Passes the composer and change flags through unchanged, so the object behaves just like
        // the wrapped lambda.
        content.invoke(composer, changed)
    }
}

@Composable
fun PremiumScreen() {
    val context = LocalContext.current
    // The factory runs only when no PremiumViewModel exists yet for this owner, so billing
    // connects once. The application context keeps the activity out of the billing client.
    val viewModel = viewModel { PremiumViewModel(context.applicationContext) }
    // Recomposes whenever the product details or the purchase flag change.
    val state by viewModel.state.collectAsState()
    // Rebuilt on each composition with localized strings. Each row is an icon, a title and a
    // description, drawn in order by PremiumRow.
    val rows = listOf(
        PremiumList(R.drawable.ic_premium_no_ads, stringResource(R.string.premium_no_ads), stringResource(R.string.premium_no_ads_description)),
        PremiumList(R.drawable.ic_premium_support, stringResource(R.string.premium_support), stringResource(R.string.premium_support_description)),
    )
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(stringResource(R.string.premium_title), style = MaterialTheme.typography.headlineSmall)
            rows.forEach { PremiumRow(it) }
            Spacer(Modifier.height(8.dp))
            // Requires the composition's context to be an Activity, because the billing flow is
            // launched from one; any other context makes this cast throw.
            PurchaseCard(state) { viewModel.buy(context as Activity) }
        }
    }
}

@Composable
private fun PremiumRow(row: PremiumList) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // An unspecified tint keeps the drawable's own colors. There is no description because the
        // title beside the icon names the row.
        Icon(painterResource(row.icon), contentDescription = null, modifier = Modifier.size(24.dp), tint = Color.Unspecified)
        Column(modifier = Modifier.padding(start = 12.dp)) {
            Text(row.title, style = MaterialTheme.typography.titleMedium)
            Text(row.description, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

@Composable
private fun PurchaseCard(state: ProductPurchaseState, onBuy: () -> Unit) {
    // Once the product is owned, only the active label shows, with no price and no Buy button.
    if (state.isPurchased) {
        Text(stringResource(R.string.premium_active), style = MaterialTheme.typography.titleMedium)
        return
    }
    // Until Play answers with the product there is no price to show and nothing to buy.
    val details = state.productDetails
    if (details != null) {
        Text(details.title, style = MaterialTheme.typography.titleMedium)
        // Empty when the product has no one-time offer.
        Text(details.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty(), style = MaterialTheme.typography.titleLarge)
    }
    // Disabled until the details arrive, matching buy, which also returns early without them.
    Button(onClick = onBuy, enabled = details != null, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.premium_buy))
    }
}
