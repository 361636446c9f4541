/*
 * Declares hooks for each step of an ad slot: request, load or load failure, impression, opening,
 * full-screen showing, click and close. The calls for click, opening, full-screen showing and
 * close also carry the ad's key and format.
 */
package tracking

import app.ads.format.AdFormat

/**
 * Hooks told of every ad slot event, with the placement key and the slot's data map.
 */
interface Tracker {
    fun onAdClicked(adKey: String, adType: AdFormat, placementKey: String, data: HashMap<String, Any>)
    fun onAdFailedToLoad(message: String?, placementKey: String, data: HashMap<String, Any>)
    fun onAdRequested(placementKey: String, data: HashMap<String, Any>)
    fun onAdShowedFullScreenContent(adKey: String, adType: AdFormat, placementKey: String, data: HashMap<String, Any>)
    fun onAdOpened(adKey: String, adType: AdFormat, placementKey: String, data: HashMap<String, Any>)
    fun onAdClosed(adKey: String, adType: AdFormat, placementKey: String, data: HashMap<String, Any>)
    fun onAdImpression(placementKey: String, data: HashMap<String, Any>)
    fun onAdLoaded(placementKey: String, data: HashMap<String, Any>)
}
