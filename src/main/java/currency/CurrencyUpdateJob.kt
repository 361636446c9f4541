package currency

import android.os.Bundle

internal class CurrencyUpdateJob(
    private val store: AdWrapper,
    private val currencyInfo: D7.g_2,
    private val baseCurrency: String,
    private val currencyCode: String,
    private val source: String,
    private val target: String,
    private val arguments: Bundle,
) {

    /**
     * Only three fields of currencyInfo are forwarded; the other constructor values are not read
     * by this method.
     */
    fun run() {
        store.onPaidEvent(
            currencyInfo.G,
            currencyInfo.F,
            currencyInfo.H as String,
        )
    }
}
