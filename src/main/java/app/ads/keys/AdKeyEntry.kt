package app.ads.keys

import app.ads.format.AdFormat
import com.downloader.videos.ninja.R
import com.google.android.gms.ads.AdSize

/**
 * The ad keys the app's placements name, each with its format; a key's ad-unit ids are settings in
 * the app's resources (res/values/ads.xml), read through AdKeyManager.
 */
enum class AdKeyEntry(val format: AdFormat, val idsRes: Int, val bannerType: AdSize? = null) {
    SplashInter(AdFormat.INTERSTITIAL, R.array.ad_ids_splash_inter),
    CommonNative(AdFormat.NATIVE, R.array.ad_ids_common_native);

    /**
     * Empty until an AdKeyManager has been made; an entry missing from the map gives an empty
     * list, never null.
     */
    val adIds: List<String>
        get() = AdKeyManager.adIds[this] ?: emptyList()
}
