/*
 * Forwards one paid ad event to the AdWrapper store when run is called, passing the AdValue's
 * precision type, value in micros and currency code in that order.
 */
package currency

import android.os.Bundle
import app.ads.AdWrapper
import com.google.android.gms.ads.AdValue

internal class CurrencyUpdateJob(
    private val store: AdWrapper,
    private val currencyInfo: AdValue,
    private val baseCurrency: String,
    private val currencyCode: String,
    private val source: String,
    private val target: String,
    private val arguments: Bundle,
) {

    fun run() {
        store.onPaidEvent(
            currencyInfo.precisionType,
            currencyInfo.valueMicros,
            currencyInfo.currencyCode,
        )
    }
}
