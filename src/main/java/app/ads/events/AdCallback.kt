/*
 * Serves as a Tracker that writes each slot event as one debug line under the adsPlugin tag, with
 * the prefix "Admob Ads:Tracker:". It keeps no state, and no override uses its data map.
 */
package app.ads.events

import android.util.Log
import app.ads.format.AdFormat
import tracking.Tracker

/**
 * The tracker every slot registered at start gets: writes each slot event to the ad log.
 */
class AdCallback(val kind: Int) : Tracker {
    /**
     * Every override writes through this method, so all lines share one tag and one prefix.
     */
    private fun log(message: String) {
        Log.d("adsPlugin", "Admob Ads:Tracker:$message")
    }

    /**
     * For example: "Admob Ads:Tracker:INTERSTITIAL clicked, key=SplashInter, placement=Preload".
     */
    override fun onAdClicked(adKey: String, adType: AdFormat, placementKey: String, data: HashMap<String, Any>) =
        log("$adType clicked, key=$adKey, placement=$placementKey")

    /**
     * A null message prints as "null" inside the line.
     */
    override fun onAdFailedToLoad(message: String?, placementKey: String, data: HashMap<String, Any>) =
        log("failed to load, placement=$placementKey, msg=$message")

    /**
     * The request, impression and load lines name only the placement, since these events bring no
     * key or format.
     */
    override fun onAdRequested(placementKey: String, data: HashMap<String, Any>) =
        log("requested, placement=$placementKey")

    override fun onAdShowedFullScreenContent(adKey: String, adType: AdFormat, placementKey: String, data: HashMap<String, Any>) =
        log("$adType shown, key=$adKey, placement=$placementKey")

    override fun onAdOpened(adKey: String, adType: AdFormat, placementKey: String, data: HashMap<String, Any>) =
        log("$adType opened, key=$adKey, placement=$placementKey")

    override fun onAdClosed(adKey: String, adType: AdFormat, placementKey: String, data: HashMap<String, Any>) =
        log("$adType closed, key=$adKey, placement=$placementKey")

    override fun onAdImpression(placementKey: String, data: HashMap<String, Any>) =
        log("impression, placement=$placementKey")

    override fun onAdLoaded(placementKey: String, data: HashMap<String, Any>) =
        log("loaded, placement=$placementKey")
}
