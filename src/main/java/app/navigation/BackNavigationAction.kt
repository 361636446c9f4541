/*
 * Back-press action for two screens: type 0 passes "PasteUrlScreenBack" and ScreenAction(host, 4)
 * to showSplashInterstitial, and any other type resets the overall counter first and then passes
 * "WebViewScreenBackInter" and ScreenAction(host, 5).
 */
package app.navigation

import android.app.Activity
import android.content.Context
import app.util2.AppUiUtils

class BackNavigationAction(
    val context: Context,
    val host: MainViewModel,
    val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                AppUiUtils.showSplashInterstitial(context as Activity, "PasteUrlScreenBack", ScreenAction(host, 4))
            }

            else -> {
                AppUiUtils.resetOverAllCounter()
                AppUiUtils.showSplashInterstitial(context as Activity, "WebViewScreenBackInter", ScreenAction(host, 5))
            }
        }
    }
}
