package ads

import ads.model.ManualBlockModel
import app.ads.format.AdFormat
import app.config.RemoteFlags
import listener.AdListener
import remoteconfig.RemoteConfigListener
import sdk.SdkListener

object AdDisplayGate {

    var sdkListener: SdkListener? = null
        set(value) {
            field = value
        }
    var adListener: AdListener? = null
        set(value) {
            field = value
        }
    var remoteConfigListener: RemoteConfigListener? = null
        set(value) {
            field = value
        }

    /**
     * An entry marked as showing blocks another show for the same ad key.
     */
    val pendingRequests = ArrayList<ManualBlockModel>()

    /**
     * Per-ad-key load blocks: an entry with blockForLoad stops App Open requests for its key.
     */
    val requestRules = ArrayList<ManualBlockModel>()

    fun canShowAd(
        adUnitKey: String?,
        placementKey: String,
        displayCount: AdFormat?
    ): Boolean {
        // Throws IllegalArgumentException if no SDK listener is attached.
        requireNotNull(sdkListener) { "Please attach sdk listeners like SdkConfigs.setListener(this)" }
        // A match needs the same ad key and the AppOpen format, so other formats are never blocked
        // here.
        val index =
            pendingRequests.indexOfFirst { it.adKey == adUnitKey && displayCount == AdFormat.AppOpen }
        val isAlreadyShowing = if (index != -1) pendingRequests[index].blockForShow else false
        if (isAlreadyShowing) return false

        return sdkListener != null
    }

    // Only the receiver is read; the key, format and flag are not used.
    fun String.isEnabledRemotely(
        key: String,
        adFormat: AdFormat?,
        flag: Boolean
    ): Boolean {
        // Throws IllegalArgumentException if no remote config listener is set, even though only
        // the receiver string is parsed.
        requireNotNull(remoteConfigListener) { "Please set Remote Config Listener by call setRemoteConfigsListener(this)" }
        return RemoteFlags.getBoolean(this, true)
    }

    /**
     * Whether the ad behind [remoteKey] (a remote flag such as "SplashInterEnabled") is switched on;
     * the check every placement and every load goes through.
     */
    fun isEnabled(remoteKey: String, adKey: String, adFormat: AdFormat?, default: Boolean): Boolean =
        remoteKey.isEnabledRemotely(adKey, adFormat, default)

}
